// NeoForge stand-in.
package net.neoforged.neoforge.common.world.chunk;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public record TicketController(Identifier id, BiConsumer<ServerLevel, TicketHelper> callback) {
    /**
     * Ignores ticking and returns nothing; NeoForge tracks ticking tickets apart and returns a
     * boolean.
     */
    public void forceChunk(ServerLevel level, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        Set<ChunkPos> chunks = level.tickets.computeIfAbsent(owner, ignored -> new HashSet<>());
        ChunkPos chunk = new ChunkPos(chunkX, chunkZ);

        if (add) {
            chunks.add(chunk);
        } else {
            chunks.remove(chunk);
        }

        if (chunks.isEmpty()) {
            level.tickets.remove(owner);
        }
    }
}
