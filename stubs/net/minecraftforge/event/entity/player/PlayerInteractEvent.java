// Stand-in for the mod loader.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent {
    /**
     * Forge's version is cancellable and also gives the hand and face.
     */
    public static class RightClickBlock {
        private final Player player;
        private final BlockPos pos;

        public RightClickBlock(Player player, BlockPos pos) {
            this.player = player;
            this.pos = pos;
        }

        public Player getEntity() {
            return player;
        }

        public BlockPos getPos() {
            return pos;
        }

        public Level getLevel() {
            return player.m_9236_();
        }
    }
}
