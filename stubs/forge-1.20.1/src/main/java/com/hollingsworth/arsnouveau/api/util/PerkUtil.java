// Stand-in for Ars Nouveau 1.20.1 com.hollingsworth.arsnouveau.api.util.PerkUtil: finds the worn holder of a perk.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class PerkUtil {

    private PerkUtil() {
    }

    public static IPerkHolder<?> getHolderForPerk(Object perk, LivingEntity entity) {
        if (entity instanceof Player player) {
            for (IPerkHolder<?> holder : player.armorPerks) {
                if (holder.getPerks().contains(perk)) {
                    return holder;
                }
            }
        }
        return null;
    }
}
