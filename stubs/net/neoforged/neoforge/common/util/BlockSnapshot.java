// NeoForge stand-in.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;

public record BlockSnapshot(BlockPos pos) {
    public BlockPos getPos() {
        return pos;
    }
}
