// Stand-in for Ars Additions (1.20.1) com.github.jarva.arsadditions.setup.registry.CharmRegistry: finds a carried
// charm; a charm is enabled while it has a charge left (damage counts the charges used).
package com.github.jarva.arsadditions.setup.registry;

import com.github.jarva.arsadditions.common.item.curios.Charm;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CharmRegistry {

    private CharmRegistry() {
    }

    public enum CharmType {
        UNDYING
    }

    public static ItemStack getCharm(LivingEntity entity, CharmType type) {
        if (entity instanceof Player player) {
            for (ItemStack stack : player.inventory) {
                if (stack.getItem() instanceof Charm charm && charm.type == type) {
                    return stack;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    public static boolean isEnabled(CharmType type, ItemStack stack) {
        return stack.getItem() instanceof Charm charm && charm.type == type && stack.getDamageValue() < charm.charges;
    }
}
