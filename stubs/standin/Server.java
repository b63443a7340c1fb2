// Stand-in for the game server and mod loader, driven by typed actions.
package standin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.common.world.chunk.TicketHelper;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.hp.rs_controller_force_loading.Rs_controller_force_loading;

public class Server implements IEventBus {
    public final ServerLevel level = new ServerLevel();
    private final RegisterTicketControllersEvent registration = new RegisterTicketControllersEvent(new ArrayList<>());
    private Consumer listener;

    public Server() {
        new Rs_controller_force_loading(this, new ModContainer());
        listener.accept(registration);
        load();
    }

    /**
     * Keeps only the latest listener; NeoForge's bus keeps and calls every registered one.
     */
    public <T> void addListener(Consumer<T> listener) {
        this.listener = listener;
    }

    private void load() {
        registration.controllers().forEach(controller -> controller.callback().accept(level, new TicketHelper(level)));
        post(new ServerStartingEvent());
    }

    public void post(Object event) {
        // Dispatches only to public static annotated methods of the mod class, in reflection
        // order, ignoring the priority NeoForge sorts by.
        for (Method method : Rs_controller_force_loading.class.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void run(String line) {
        Scanner words = new Scanner(line);

        switch (words.hasNext() ? words.next() : "") {
            case "place" -> {
                String[] id = words.next().split(":");
                List<BlockSnapshot> snapshots = new ArrayList<>();

                while (words.hasNextInt()) {
                    BlockPos pos = position(words);
                    level.blocks.put(pos, BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath(id[0], id[1])));
                    snapshots.add(new BlockSnapshot(pos));
                }

                post(snapshots.size() == 1
                        ? new BlockEvent.EntityPlaceEvent(level, snapshots.get(0).getPos())
                        : new BlockEvent.EntityMultiPlaceEvent(level, snapshots));
            }
            case "break" -> {
                BreakBlockEvent event = new BreakBlockEvent(level, position(words));
                post(event);

                if (!event.isCanceled()) {
                    level.blocks.remove(event.getPos());
                }
            }
            case "remove" -> level.blocks.remove(position(words));
            case "tick" -> {
                // Posts only the post-tick event; the game also posts a pre-tick event each tick.
                for (int i = words.nextInt(); i > 0; i--) {
                    post(new ServerTickEvent.Post());
                }
            }
            case "restart" -> {
                post(new ServerStoppingEvent());
                load();
            }
            default -> System.out.println("unknown action: " + line);
        }
    }

    private static BlockPos position(Scanner words) {
        return new BlockPos(words.nextInt(), words.nextInt(), words.nextInt());
    }

    public static void main(String[] args) {
        Server server = new Server();
        Scanner input = new Scanner(System.in);

        while (input.hasNextLine()) {
            server.run(input.nextLine());
            System.out.println("forced: " + server.level.tickets);
        }
    }
}
