// NeoForge stand-in.
package net.neoforged.neoforge.common.world.chunk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public record TicketHelper(ServerLevel level) {
    public Map<BlockPos, Set<ChunkPos>> getBlockTickets() {
        // Unlike NeoForge, ticking and non-ticking chunks share one set here.
        return new HashMap<>(level.tickets);
    }

    public void removeAllTickets(BlockPos owner) {
        level.tickets.remove(owner);
    }
}
