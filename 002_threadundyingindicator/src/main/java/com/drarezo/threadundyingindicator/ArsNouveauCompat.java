/*
 * Reads and triggers the Ars Nouveau totem armor perk. A player counts as charged when the armor
 * holding the perk has the "isActive" flag set in that perk's tag. Activation runs contingency
 * pre-revival handling, then passes the death event to the perk's own totem handler.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.event.PerkEvents;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import oshi.util.tuples.Pair;

final class ArsNouveauCompat {
    private ArsNouveauCompat() {
    }

    static boolean isThreadCharged(ServerPlayer player) {
        Pair<ItemStack, ArmorPerkHolder> pair = PerkUtil.getHolderForPerk(TotemPerk.INSTANCE, player);
        if (pair == null) {
            return false;
        }
        CompoundTag tag = pair.getB().getTagForPerk(TotemPerk.INSTANCE);
        return tag != null && tag.getBoolean("isActive");
    }

    static void activateThread(LivingDeathEvent event) {
        ContingencyRevivalHandler.beforeRevival(event);
        PerkEvents.totemEvent(event);
    }
}
