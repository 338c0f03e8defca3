// Stand-in for Curios API top.theillusivec4.curios.api.type.capability.ICuriosItemHandler: an entity's curio slots.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Declares only a few of the many methods of the Curios interface.
 */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    IDynamicStackHandler getEquippedCurios();

    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    boolean isSlotActive(String identifier, int index);

    void setEquippedCurio(String identifier, int index, ItemStack stack);
}
