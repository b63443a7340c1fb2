/*
 * Keeps the chunk under each Refined Storage controller block force-loaded on the server, with one
 * ticket per controller position. Placing a controller adds a block-owned ticket and records the
 * position per level, and breaking one removes both. A sweep every 20 server ticks releases
 * tickets whose block is no longer a controller. When saved tickets are loaded, the validator
 * re-records those still on controllers and drops the rest. Every handler shares the same static
 * set, map and counter.
 */
package org.hp.rs_controller_force_loading;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.common.world.chunk.RegisterTicketControllersEvent;
import net.neoforged.neoforge.common.world.chunk.TicketController;
import net.neoforged.neoforge.common.world.chunk.TicketHelper;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = Rs_controller_force_loading.MODID)
@Mod(Rs_controller_force_loading.MODID)
public class Rs_controller_force_loading {
    public static final String MODID = "rs_controller_force_loading";

    /**
     * The validator passed here rebuilds FORCED_CONTROLLERS from saved tickets.
     */
    private static final TicketController TICKET_CONTROLLER = new TicketController(
            Identifier.fromNamespaceAndPath(MODID, "controllers"),
            Rs_controller_force_loading::validateTickets
    );

    /**
     * Block paths accepted under the refinedstorage namespace, filled once by the static block
     * below.
     */
    private static final Set<String> CONTROLLER_PATHS = new HashSet<>();
    /**
     * Controller positions holding a ticket, per level; a level's entry is removed once its set
     * empties.
     */
    private static final Map<ServerLevel, Set<BlockPos>> FORCED_CONTROLLERS = new HashMap<>();

    /**
     * Ticks since the last sweep, reset when the server starts, stops or sweeps.
     */
    private static int reconcileTick;

    static {
        CONTROLLER_PATHS.add("controller");
        CONTROLLER_PATHS.add("creative_controller");

        // For example RED adds red_controller and red_creative_controller, while LIGHT_BLUE adds
        // neither.
        for (DyeColor color : DyeColor.values()) {
            if (color != DyeColor.LIGHT_BLUE) {
                CONTROLLER_PATHS.add(color.getName() + "_controller");
                CONTROLLER_PATHS.add(color.getName() + "_creative_controller");
            }
        }
    }

    public Rs_controller_force_loading(IEventBus modEventBus, ModContainer modContainer) {
        // Ticket controllers are registered through the mod event bus.
        modEventBus.addListener((RegisterTicketControllersEvent event) -> event.register(TICKET_CONTROLLER));
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        reconcileTick = 0;
    }

    @SubscribeEvent
    public static void onControllerPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // A multi-place checks every replaced snapshot position and then returns, skipping the
        // single-position check below.
        if (event instanceof BlockEvent.EntityMultiPlaceEvent multiPlaceEvent) {
            for (BlockSnapshot snapshot : multiPlaceEvent.getReplacedBlockSnapshots()) {
                BlockPos pos = snapshot.getPos();

                if (isController(level, pos)) {
                    forceControllerChunk(level, pos);
                }
            }

            return;
        }

        if (isController(level, event.getPos())) {
            forceControllerChunk(level, event.getPos());
        }
    }

    /**
     * Lowest priority lets other listeners cancel first, and a cancelled break keeps its ticket.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onControllerBreak(BreakBlockEvent event) {
        if (event.isCanceled() || !(event.getLevel() instanceof ServerLevel level) || !isController(level, event.getPos())) {
            return;
        }

        // Immutable so the position matches the immutable keys stored by forceControllerChunk and
        // validateTickets.
        BlockPos pos = event.getPos().immutable();
        ChunkPos chunkPos = ChunkPos.containing(pos);
        // The first false removes the ticket rather than adding it.
        TICKET_CONTROLLER.forceChunk(level, pos, chunkPos.x(), chunkPos.z(), false, false);

        Set<BlockPos> positions = FORCED_CONTROLLERS.get(level);

        if (positions != null) {
            positions.remove(pos);

            if (positions.isEmpty()) {
                FORCED_CONTROLLERS.remove(level);
            }
        }
    }

    // Every 20 ticks, release chunks whose controller block is no longer there.
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Ticks 1 to 19 return here; on the 20th the sweep runs and the counter restarts at 0.
        if (++reconcileTick < 20) {
            return;
        }

        reconcileTick = 0;

        // A level entry is dropped when the inner removal leaves its set empty.
        FORCED_CONTROLLERS.entrySet().removeIf(entry -> {
            ServerLevel level = entry.getKey();
            Set<BlockPos> positions = entry.getValue();

            // A position whose block is no longer a controller has its ticket released and is
            // removed.
            positions.removeIf(pos -> {
                if (isController(level, pos)) {
                    return false;
                }

                ChunkPos chunkPos = ChunkPos.containing(pos);
                TICKET_CONTROLLER.forceChunk(level, pos, chunkPos.x(), chunkPos.z(), false, false);

                return true;
            });

            return positions.isEmpty();
        });
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Only the tracking is cleared; validateTickets rebuilds it from the saved tickets.
        FORCED_CONTROLLERS.clear();
        reconcileTick = 0;
    }

    private static void validateTickets(ServerLevel level, TicketHelper ticketHelper) {
        // Each block-owned ticket is kept and recorded if its position still holds a controller,
        // otherwise all its tickets are removed.
        ticketHelper.getBlockTickets().forEach((pos, chunks) -> {
            if (isController(level, pos)) {
                FORCED_CONTROLLERS.computeIfAbsent(level, ignored -> new HashSet<>()).add(pos.immutable());
            } else {
                ticketHelper.removeAllTickets(pos);
            }
        });
    }

    private static boolean isController(ServerLevel level, BlockPos pos) {
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());

        // Both the namespace and the path must match, so other mods' blocks named controller are
        // ignored.
        return blockId != null
                && blockId.getNamespace().equals("refinedstorage")
                && CONTROLLER_PATHS.contains(blockId.getPath());
    }

    private static void forceControllerChunk(ServerLevel level, BlockPos pos) {
        BlockPos owner = pos.immutable();
        ChunkPos chunkPos = ChunkPos.containing(owner);

        // The true adds the ticket; adding an owner already in the set leaves it unchanged.
        TICKET_CONTROLLER.forceChunk(level, owner, chunkPos.x(), chunkPos.z(), true, false);
        FORCED_CONTROLLERS.computeIfAbsent(level, ignored -> new HashSet<>()).add(owner);
    }
}
