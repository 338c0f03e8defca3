// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.util.PerkUtil: perks found on items and on worn armor.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.PerkInstance;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import oshi.util.tuples.Pair;

public final class PerkUtil {
    private PerkUtil() {
    }

    public static ArmorPerkHolder getPerkHolder(ItemStack stack) {
        return stack.get(DataComponentRegistry.ARMOR_PERKS.get());
    }

    /** Perks of the worn armor, each in the slot its armor tier gives it. */
    public static List<PerkInstance> getPerksFromLiving(LivingEntity entity) {
        List<PerkInstance> perks = new ArrayList<>();
        for (ItemStack stack : entity.getArmorSlots()) {
            ArmorPerkHolder holder = getPerkHolder(stack);
            List<List<PerkSlot>> tiers = PerkRegistry.getPerkProvider(stack.getItem());
            if (holder == null || tiers == null || tiers.isEmpty()) continue;
            List<PerkSlot> slots = tiers.get(Math.min(holder.tier(), tiers.size() - 1));
            for (int i = 0; i < holder.getPerks().size() && i < slots.size(); i++) {
                perks.add(new PerkInstance(slots.get(i), holder.getPerks().get(i)));
            }
        }
        return perks;
    }

    public static Pair<ItemStack, ArmorPerkHolder> getHolderForPerk(IPerk perk, LivingEntity entity) {
        for (ItemStack stack : entity.getArmorSlots()) {
            ArmorPerkHolder holder = getPerkHolder(stack);
            if (holder != null && holder.getPerks().contains(perk)) return new Pair<>(stack, holder);
        }
        return null;
    }
}
