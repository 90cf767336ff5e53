// Stand-in for the game.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /**
     * The game's setBlock takes flags and makes its own block entity; callers here pass it.
     */
    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        blocks.put(pos, state);
        blockEntities.put(pos, blockEntity);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.get(pos);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_5776_() {
        return clientSide;
    }
}
