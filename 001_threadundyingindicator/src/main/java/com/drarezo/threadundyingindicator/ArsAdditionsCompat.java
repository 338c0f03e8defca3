package com.drarezo.threadundyingindicator;

import com.github.jarva.arsadditions.common.item.curios.Charm;
import com.github.jarva.arsadditions.setup.registry.CharmRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Isolates all direct Ars Additions API references behind an Ars Additions-only
 * code path.  The class is linked only after its caller has confirmed that the
 * optional dependency is present.
 */
final class ArsAdditionsCompat {

    private ArsAdditionsCompat() {}

    static boolean isUndyingCharmCharged(ServerPlayer player) {
        ItemStack charm = CharmRegistry.getCharm(player, CharmRegistry.CharmType.UNDYING);

        return !charm.m_41619_()
                && CharmRegistry.isEnabled(CharmRegistry.CharmType.UNDYING, charm);
    }

    static void activateUndyingCharm(LivingDeathEvent event) {
        Charm.handeUndying(event);
    }
}
