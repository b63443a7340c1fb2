// NeoForge stand-in.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.common.util.BlockSnapshot;

public class BlockEvent {
    private final LevelAccessor level;
    private final BlockPos pos;

    public BlockEvent(LevelAccessor level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /**
     * Not cancellable here, unlike NeoForge's place event.
     */
    public static class EntityPlaceEvent extends BlockEvent {
        public EntityPlaceEvent(LevelAccessor level, BlockPos pos) {
            super(level, pos);
        }
    }

    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        private final List<BlockSnapshot> snapshots;

        public EntityMultiPlaceEvent(LevelAccessor level, List<BlockSnapshot> snapshots) {
            super(level, snapshots.get(0).getPos());
            this.snapshots = snapshots;
        }

        /**
         * Returns the caller's list itself; NeoForge stores an immutable copy.
         */
        public List<BlockSnapshot> getReplacedBlockSnapshots() {
            return snapshots;
        }
    }
}
