// Stand-in for the game: a chest menu; chest is null where it is not the block's own inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class ChestMenu {
    public final ChestBlockEntity chest;

    public ChestMenu(ChestBlockEntity chest) {
        this.chest = chest;
    }
}
