// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Inventory: 36 slots (0-8 the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public static int getSelectionSize() {
        return 9;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public ItemStack getItem(int slot) {
        // Slot 36 onward maps to the offhand here; Minecraft puts armor at 36 to 39 and the
        // offhand at 40.
        return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size());
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < items.size()) {
            items.set(slot, stack);
        } else {
            offhand.set(slot - items.size(), stack);
        }
    }

    /** Puts the stack into the first empty main slot; false when there is none. */
    public boolean add(ItemStack stack) {
        // Never merges into a partly filled matching stack, unlike Minecraft.
        for (int slot = 0; slot < items.size(); slot++) {
            if (items.get(slot).isEmpty()) {
                items.set(slot, stack);
                return true;
            }
        }
        return false;
    }

    public void replaceWith(Inventory other) {
        for (int slot = 0; slot < items.size() + offhand.size(); slot++) {
            setItem(slot, other.getItem(slot));
        }
        for (int slot = 0; slot < armor.size(); slot++) {
            armor.set(slot, other.armor.get(slot));
        }
        selected = other.selected;
    }
}
