/*
 * Builds one ChargeThreadPerk for each ChargeType, stores those that PerkRegistry accepts in a
 * shared enum map, and answers perk and PerkItem lookups from that map. register must run first,
 * because installLegacyAliases, get and item only read what it stored.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.items.PerkItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

/**
 * Registers one perk per charge type and exposes the matching perk item.
 */
public final class ChargeThreadRegistry {
    private static final Map<ChargeType, ChargeThreadPerk> PERKS = new EnumMap<>(ChargeType.class);

    private ChargeThreadRegistry() {}

    public static void register() {
        for (ChargeType type : ChargeType.values()) {
            // ANIMA is skipped unless ars_elemental is loaded, so get and item then return null
            // for it.
            if (type == ChargeType.ANIMA && !ModList.get().isLoaded("ars_elemental")) continue;
            ChargeThreadPerk perk = new ChargeThreadPerk(type);
            // A perk that registerPerk rejects is never stored.
            if (PerkRegistry.registerPerk(perk)) {
                PERKS.put(type, perk);
            }
        }
    }

    public static void installLegacyAliases() {
        for (ChargeThreadPerk perk : PERKS.values()) {
            // The same perk is also keyed under the thread_of_undying_indicator namespace with its
            // own path, so both ids resolve to one perk.
            PerkRegistry.getPerkMap().put(ResourceLocation.fromNamespaceAndPath(
                "thread_of_undying_indicator",
                perk.getRegistryName().getPath()
            ), perk);
        }
    }

    public static ChargeThreadPerk get(ChargeType type) {
        return PERKS.get(type);
    }

    public static PerkItem item(ChargeType type) {
        ChargeThreadPerk perk = PERKS.get(type);
        // Covers types that were skipped or rejected.
        if (perk == null) return null;
        return PerkRegistry.getPerkItemMap().get(perk.getRegistryName());
    }
}
