// Stand-in for the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class ChestBlockEntity extends BlockEntity implements IItemHandler {
    private static final Capability<IItemHandler> ITEM_HANDLER = CapabilityManager.get(new CapabilityToken<>() {
    });
    /**
     * Slots start null, not empty stacks as in the game, so getStackInSlot can return null.
     */
    public final ItemStack[] items = new ItemStack[27];

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return new LazyOptional<>(capability == ITEM_HANDLER ? (T) this : null);
    }

    @Override
    public int getSlots() {
        return items.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return items[slot];
    }
}
