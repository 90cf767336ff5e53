// Stand-in for the game.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style f_131099_ = new Style(null);
    private final ChatFormatting color;

    private Style(ChatFormatting color) {
        this.color = color;
    }

    public Style m_131140_(ChatFormatting color) {
        return new Style(color);
    }
}
