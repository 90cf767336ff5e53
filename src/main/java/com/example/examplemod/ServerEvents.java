/*
 * Registers, on the Forge event bus, a chestlogs command that takes a block position argument
 * named pos. It passes the source and the parsed position to ChestLogger.chestLogs, whose return
 * value becomes the command result.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "chestlogger", bus = Mod.EventBusSubscriber.Bus.FORGE)
class ServerEvents {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Sources failing the m_6761_(2) check cannot use the command, and the literal itself has
        // no executes, so it runs only with pos given.
        LiteralArgumentBuilder<CommandSourceStack> cmdChestLogs = Commands.m_82127_("chestlogs")
                .requires(cs -> cs.m_6761_(2))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .executes(context -> ChestLogger.chestLogs(
                                context.getSource(),
                                BlockPosArgument.m_118242_(context, "pos")
                        ))
                );
        dispatcher.register(cmdChestLogs);
    }
}
