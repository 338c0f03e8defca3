// Stand-in for Curios API top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler: the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    int getSlots();

    IDynamicStackHandler getStacks();
}
