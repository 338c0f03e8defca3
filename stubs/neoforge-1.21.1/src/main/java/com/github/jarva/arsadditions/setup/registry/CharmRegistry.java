// Stand-in for Ars Additions com.github.jarva.arsadditions.setup.registry.CharmRegistry: charm items and their charges.
package com.github.jarva.arsadditions.setup.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CharmRegistry {
    public static final DataComponentType<Integer> CHARGES =
            DataComponentType.<Integer>builder().persistent(Codec.INT).build();

    private CharmRegistry() {}

    /** A charm is enabled while it has charges left. */
    public static boolean isEnabled(CharmType type, ItemStack stack) {
        return stack.is(type.item()) && stack.getOrDefault(CHARGES, 0) > 0;
    }

    public static void useCharges(ItemStack stack, int amount) {
        stack.set(CHARGES, Math.max(0, stack.getOrDefault(CHARGES, 0) - amount));
    }

    public enum CharmType {
        UNDYING("undying_charm", 1);

        private final Item item;

        CharmType(String id, int charges) {
            item = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("ars_additions", id),
                    new Item(new Item.Properties().stacksTo(1).component(CHARGES, charges)));
        }

        public Item item() {
            return item;
        }
    }
}
