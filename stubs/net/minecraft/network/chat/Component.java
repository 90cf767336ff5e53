// Stand-in for the game.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class Component {
    private final String text;
    private final List<Component> parts = new ArrayList<>();
    private Style style = Style.f_131099_;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public Component m_130948_(Style style) {
        this.style = style;
        return this;
    }

    public Component m_7220_(Component part) {
        parts.add(part);
        return this;
    }

    public String getString() {
        StringBuilder builder = new StringBuilder(text);
        for (Component part : parts) {
            builder.append(part.getString());
        }
        return builder.toString();
    }
}
