// Game stand-in.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final BlockRegistry BLOCK = new BlockRegistry();

    public static class BlockRegistry {
        private final Map<Identifier, Block> blocks = new HashMap<>();

        public Block register(Identifier id) {
            return blocks.computeIfAbsent(id, ignored -> new Block());
        }

        public Identifier getKey(Block block) {
            // Unknown blocks give null; the game's registry gives its default key.
            return blocks.entrySet().stream().filter(entry -> entry.getValue() == block).map(Map.Entry::getKey).findFirst().orElse(null);
        }
    }
}
