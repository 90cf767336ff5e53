// Stand-in for the game.
package net.minecraft.commands.arguments.coordinates;

import java.util.NoSuchElementException;
import java.util.Scanner;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, BlockPos.class);
    }

    /**
     * Takes only three plain integers; the game's argument also accepts relative ~ and local ^
     * coordinates.
     */
    @Override
    public BlockPos parse(Scanner words) throws CommandSyntaxException {
        try {
            return new BlockPos(words.nextInt(), words.nextInt(), words.nextInt());
        } catch (NoSuchElementException e) {
            throw new CommandSyntaxException("Expected a position x y z");
        }
    }
}
