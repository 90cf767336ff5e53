// Stand-in for the mod loader.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerContainerEvent {
    public static class Close {
        private final Player player;
        private final Object container;

        public Close(Player player, Object container) {
            this.player = player;
            this.container = container;
        }

        public Player getEntity() {
            return player;
        }

        /**
         * Object here; Forge returns the closed container menu.
         */
        public Object getContainer() {
            return container;
        }
    }
}
