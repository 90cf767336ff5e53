// Stand-in for the mod loader.
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEvent {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;
    final Player player;

    BlockEvent(Level level, BlockPos pos, BlockState state, Player player) {
        this.level = level;
        this.pos = pos;
        this.state = state;
        this.player = player;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getState() {
        return state;
    }

    /**
     * Cannot be cancelled here, unlike Forge's BreakEvent.
     */
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state, player);
        }

        public Player getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        public EntityPlaceEvent(Level level, BlockPos pos, BlockState state, Player entity) {
            super(level, pos, state, entity);
        }

        /**
         * Forge types this as a possibly null Entity, not a Player.
         */
        public Player getEntity() {
            return player;
        }
    }
}
