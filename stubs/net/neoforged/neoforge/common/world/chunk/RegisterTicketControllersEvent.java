// NeoForge stand-in.
package net.neoforged.neoforge.common.world.chunk;

import java.util.List;

public record RegisterTicketControllersEvent(List<TicketController> controllers) {
    public void register(TicketController controller) {
        controllers.add(controller);
    }
}
