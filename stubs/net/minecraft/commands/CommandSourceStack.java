// Stand-in for the game.
package net.minecraft.commands;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(int permissionLevel, Consumer<String> output) {
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_243053_(Component message) {
        output.accept(message.getString());
    }
}
