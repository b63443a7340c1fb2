package org.hp.rs_controller_force_loading;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import org.junit.Test;
import standin.Server;

import static org.junit.Assert.assertEquals;

public class Rs_controller_force_loadingTest {
    private final Server server = new Server();

    private Set<BlockPos> owners(String... lines) {
        for (String line : lines) {
            server.run(line);
        }

        return server.level.tickets.keySet();
    }

    @Test
    public void placeForcesControllerChunks() {
        assertEquals(Set.of(new BlockPos(-1, 0, 0), new BlockPos(20, 0, 0)),
                owners("place refinedstorage:controller -1 0 0", "place refinedstorage:red_controller 20 0 0",
                        "place refinedstorage:light_blue_controller 60 0 0", "place other:controller 80 0 0"));
        // Block x -1 gives chunk -1, since -1 >> 4 is -1.
        assertEquals(Set.of(new ChunkPos(-1, 0)), server.level.tickets.get(new BlockPos(-1, 0, 0)));
    }

    @Test
    public void multiPlaceForcesEach() {
        assertEquals(Set.of(new BlockPos(1, 0, 0), new BlockPos(40, 0, 0)), owners("place refinedstorage:controller 1 0 0 40 0 0"));
    }

    @Test
    public void breakReleasesOnlyThatController() {
        owners("place refinedstorage:controller 1 0 0 2 0 0", "break 1 0 0");
        // A canceled break posted straight to the mod must leave the ticket of 2 0 0 in place.
        BreakBlockEvent event = new BreakBlockEvent(server.level, new BlockPos(2, 0, 0));
        event.setCanceled(true);
        server.post(event);
        assertEquals(Set.of(new BlockPos(2, 0, 0)), owners());
    }

    @Test
    public void tickReleasesVanishedControllers() {
        // Nineteen ticks after the block vanishes keep its ticket; the twentieth frees it.
        assertEquals(1, owners("place refinedstorage:controller 1 0 0", "remove 1 0 0", "tick 19").size());
        assertEquals(0, owners("tick 1").size());
    }

    @Test
    public void restartKeepsOnlyStandingControllers() {
        assertEquals(Set.of(new BlockPos(1, 0, 0)), owners("place refinedstorage:controller 1 0 0 50 0 0", "remove 50 0 0", "restart"));
        assertEquals(0, owners("remove 1 0 0", "tick 20").size());
    }
}
