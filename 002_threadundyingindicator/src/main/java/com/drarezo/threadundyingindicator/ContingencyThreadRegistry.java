/*
 * Registers one perk per contingency kind with Ars Nouveau and records only the registrations that
 * succeed, so item can later map a kind to its perk item. registerOrbProviders gives the six
 * reserve orb items the same layout of three slot-ONE perk slots. register must run before item
 * can return anything other than null.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.items.PerkItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class ContingencyThreadRegistry {
    /**
     * Equal to the number of slots listed in registerOrbProviders, though nothing in the code ties
     * the two values together.
     */
    public static final int SLOT_COUNT = 3;
    /**
     * Holds only the kinds whose perk registered successfully.
     */
    private static final Map<ContingencyThreadKind, ContingencyThreadPerk> PERKS =
        new EnumMap<>(ContingencyThreadKind.class);

    private ContingencyThreadRegistry() {}

    public static void register() {
        for (ContingencyThreadKind kind : ContingencyThreadKind.values()) {
            // Kinds that need not_enough_glyphs are skipped when that mod is not loaded, so item
            // returns null for them.
            if (kind.requiresNotEnoughGlyphs()
                && !ModList.get().isLoaded("not_enough_glyphs")) continue;
            ContingencyThreadPerk perk = new ContingencyThreadPerk(kind);
            // When registerPerk returns false the kind is not recorded.
            if (PerkRegistry.registerPerk(perk)) PERKS.put(kind, perk);
        }
    }

    public static void registerOrbProviders() {
        // A single layout of three slot-ONE entries, shared by every orb below.
        List<List<PerkSlot>> slots = List.of(List.of(
            PerkSlot.ONE, PerkSlot.ONE, PerkSlot.ONE
        ));
        PerkRegistry.registerPerkProvider(ModItems.NOVICE_RESERVE_ORB.get(), slots);
        PerkRegistry.registerPerkProvider(ModItems.NOVICE_REVEALING_RESERVE_ORB.get(), slots);
        PerkRegistry.registerPerkProvider(ModItems.APPRENTICE_RESERVE_ORB.get(), slots);
        PerkRegistry.registerPerkProvider(ModItems.APPRENTICE_REVEALING_RESERVE_ORB.get(), slots);
        PerkRegistry.registerPerkProvider(ModItems.MASTER_RESERVE_ORB.get(), slots);
        PerkRegistry.registerPerkProvider(ModItems.MASTER_REVEALING_RESERVE_ORB.get(), slots);
    }

    public static PerkItem item(ContingencyThreadKind kind) {
        ContingencyThreadPerk perk = PERKS.get(kind);
        // Null when the kind was never recorded, or when the perk item map has no entry under the
        // perk's registry name.
        return perk == null ? null : PerkRegistry.getPerkItemMap().get(perk.getRegistryName());
    }
}
