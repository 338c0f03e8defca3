/*
 * Registers the mod's items under the reserves namespace: two unstackable charms that start at
 * full charge, and six unstackable orbs, a plain and a revealing one for each of three tiers. The
 * orbs share one properties builder that gives each new orb empty charge and contingency data,
 * plus empty perk slots when Ars Nouveau is loaded. A static block then adds registry aliases from
 * ids in the thread_of_undying_indicator namespace to ids in reserves; it runs after the fields
 * above because static initializers run in textual order.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    /**
     * Each item below is queued on this register; the suppliers run only when the register fires,
     * so the ModComponents lookups inside them are not resolved at class load.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("reserves");
    /**
     * The two charms differ only in their id and the final boolean; both start with CHARGE at
     * MAX_CHARGE.
     */
    public static final DeferredItem<RevivalCharmItem> HARVESTING_CHARM = ITEMS.register(
            "harvesting_charm_of_second_wind",
            () -> new RevivalCharmItem(new Item.Properties()
                    .stacksTo(1)
                    .component(ModComponents.CHARGE.get(), RevivalCharmItem.MAX_CHARGE),
                    false));
    public static final DeferredItem<RevivalCharmItem> MANA_CHARM = ITEMS.register("mana_charm_of_second_wind",
            () -> new RevivalCharmItem(new Item.Properties().stacksTo(1)
                    .component(ModComponents.CHARGE.get(), RevivalCharmItem.MAX_CHARGE), true));
    public static final DeferredItem<ChargeOrbItem> NOVICE_RESERVE_ORB = ITEMS.register("novice_reserve_orb",
            () -> new ChargeOrbItem(orbProperties(), false, ReserveTier.NOVICE));
    public static final DeferredItem<ChargeOrbItem> NOVICE_REVEALING_RESERVE_ORB = ITEMS
            .register("novice_revealing_reserve_orb",
                    () -> new ChargeOrbItem(orbProperties(), true, ReserveTier.NOVICE));
    public static final DeferredItem<ChargeOrbItem> APPRENTICE_RESERVE_ORB = orb("apprentice_reserve_orb", false,
            ReserveTier.APPRENTICE);
    public static final DeferredItem<ChargeOrbItem> APPRENTICE_REVEALING_RESERVE_ORB = orb(
            "apprentice_revealing_reserve_orb", true, ReserveTier.APPRENTICE);
    public static final DeferredItem<ChargeOrbItem> MASTER_RESERVE_ORB = orb("master_reserve_orb", false,
            ReserveTier.MASTER);
    public static final DeferredItem<ChargeOrbItem> MASTER_REVEALING_RESERVE_ORB = orb(
            "master_revealing_reserve_orb", true, ReserveTier.MASTER);

    /**
     * Does the same as the two novice registrations above; orbProperties runs once per constructed
     * orb.
     */
    private static DeferredItem<ChargeOrbItem> orb(String id, boolean revealing, ReserveTier tier) {
        return ITEMS.register(id, () -> new ChargeOrbItem(orbProperties(), revealing, tier));
    }

    private static Item.Properties orbProperties() {
        Item.Properties properties = new Item.Properties().stacksTo(1)
                .component(ModComponents.ESSENCE_CHARGES.get(), ChargeData.EMPTY)
                .component(ModComponents.CONTINGENCY_SPELLS.get(), ContingencySpellData.EMPTY);
        // ArsItemSupport is only reached when the ars_nouveau mod is present.
        return ModList.get().isLoaded("ars_nouveau") ? ArsItemSupport.addEmptyPerkSlots(properties) : properties;
    }

    static {
        // Where both paths match, only the namespace changes, e.g.
        // thread_of_undying_indicator:mana_charm_of_second_wind resolves to
        // reserves:mana_charm_of_second_wind.
        alias("harvesting_charm_of_second_wind", "harvesting_charm_of_second_wind");
        alias("mana_charm_of_second_wind", "mana_charm_of_second_wind");
        // These two change the path as well, pointing at the novice orbs.
        alias("orb_of_charge_holding", "novice_reserve_orb");
        alias("orb_of_visible_charge_holding", "novice_revealing_reserve_orb");
        // Adds four aliases for each ChargeType, built from its id.
        for (ChargeType type : ChargeType.values()) {
            alias("glyph_charge_" + type.id(), "glyph_charge_" + type.id());
            alias("glyph_contingency_" + type.id() + "_charge_min",
                    "glyph_contingency_" + type.id() + "_charge_min");
            alias("glyph_contingency_" + type.id() + "_charge_max",
                    "glyph_contingency_" + type.id() + "_charge_max");
            alias("thread_" + type.id() + "_charge", "thread_" + type.id() + "_charge");
        }
    }

    private static void alias(String oldPath, String newPath) {
        ITEMS.addAlias(ResourceLocation.fromNamespaceAndPath(
                "thread_of_undying_indicator", oldPath),
                ResourceLocation.fromNamespaceAndPath("reserves", newPath));
    }

    private ModItems() {
    }
}
