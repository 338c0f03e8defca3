// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry: Ars' item data components.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.api.spell.SpellCaster;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.common.items.data.WarpScrollData;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;

public final class DataComponentRegistry {
    public static final Supplier<DataComponentType<ArmorPerkHolder>> ARMOR_PERKS = component();
    public static final Supplier<DataComponentType<WarpScrollData>> WARP_SCROLL = component();
    public static final Supplier<DataComponentType<SpellCaster>> SPELL_CASTER = component();

    private DataComponentRegistry() {
    }

    private static <T> Supplier<DataComponentType<T>> component() {
        // These types are built with no codec and never registered here, unlike Ars' registered
        // components.
        DataComponentType<T> type = DataComponentType.<T>builder().build();
        return () -> type;
    }
}
