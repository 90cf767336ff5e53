// Stand-in for the game.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Player {
    private final Component name;
    private final Level level;

    public Player(Component name, Level level) {
        this.name = name;
        this.level = level;
    }

    public Component m_7755_() {
        return name;
    }

    public Level m_9236_() {
        return level;
    }
}
