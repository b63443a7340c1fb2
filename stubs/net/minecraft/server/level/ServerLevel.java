// Game stand-in.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel implements LevelAccessor {
    public final Map<BlockPos, Block> blocks = new HashMap<>();
    public final Map<BlockPos, Set<ChunkPos>> tickets = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        // Unset positions give a fresh unregistered block, not the game's air.
        return new BlockState(blocks.getOrDefault(pos, new Block()));
    }
}
