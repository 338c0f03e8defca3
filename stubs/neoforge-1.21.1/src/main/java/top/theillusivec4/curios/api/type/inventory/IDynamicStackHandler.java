// Stand-in for Curios API top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler: indexed curio stacks.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

public interface IDynamicStackHandler {
    int getSlots();

    ItemStack getStackInSlot(int index);

    void setStackInSlot(int index, ItemStack stack);
}
