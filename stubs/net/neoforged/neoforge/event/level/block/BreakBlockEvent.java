// NeoForge stand-in.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BreakBlockEvent extends BlockEvent {
    private boolean canceled;

    public BreakBlockEvent(LevelAccessor level, BlockPos pos) {
        super(level, pos);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
