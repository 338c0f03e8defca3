// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.registry.PerkRegistry: perks, their thread items and perk slot providers.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.common.items.PerkItem;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class PerkRegistry {
    private static final Map<ResourceLocation, IPerk> PERK_MAP = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, PerkItem> PERK_ITEM_MAP = new ConcurrentHashMap<>();
    private static final Map<Item, List<List<PerkSlot>>> PROVIDERS = new ConcurrentHashMap<>();

    static {
        registerPerk(TotemPerk.INSTANCE);
    }

    private PerkRegistry() {
    }

    /** Registers the perk and makes its thread item; false when the id is taken. */
    public static boolean registerPerk(IPerk perk) {
        if (PERK_MAP.putIfAbsent(perk.getRegistryName(), perk) != null) return false;
        PERK_ITEM_MAP.put(perk.getRegistryName(), new PerkItem(new Item.Properties(), perk));
        return true;
    }

    /** Slots per armor tier for the item. */
    public static void registerPerkProvider(Item item, List<List<PerkSlot>> slotsByTier) {
        PROVIDERS.put(item, slotsByTier);
    }

    public static List<List<PerkSlot>> getPerkProvider(Item item) {
        return PROVIDERS.get(item);
    }

    public static Map<ResourceLocation, IPerk> getPerkMap() {
        return PERK_MAP;
    }

    public static Map<ResourceLocation, PerkItem> getPerkItemMap() {
        return PERK_ITEM_MAP;
    }
}
