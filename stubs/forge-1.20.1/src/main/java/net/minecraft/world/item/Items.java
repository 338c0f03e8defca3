// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.Items: only the totem of undying.
package net.minecraft.world.item;

public final class Items {
    /** TOTEM_OF_UNDYING */
    public static final Item f_42747_ = new Item("totem_of_undying");

    private Items() {
    }
}
