/*
 * Holds only a registry key for the reserving enchantment. Creating the key registers nothing; it
 * only names an entry to look up.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {
    public static final ResourceKey<Enchantment> RESERVING =
            ResourceKey.create(Registries.ENCHANTMENT, Reserves.id("reserving"));

    private ModEnchantments() {
    }
}
