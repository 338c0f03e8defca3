// Stand-in for Ars Nouveau 1.20.1 com.hollingsworth.arsnouveau.common.event.PerkEvents: Ars' own death listener;
// a charged Thread of Undying is spent to revive the entity and cancel its death.
package com.hollingsworth.arsnouveau.common.event;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class PerkEvents {

    private PerkEvents() {
    }

    @SubscribeEvent
    public static void totemEvent(LivingDeathEvent event) {
        IPerkHolder<?> holder = PerkUtil.getHolderForPerk(TotemPerk.INSTANCE, event.getEntity());
        if (holder == null || !new TotemPerk.Data(holder).isActive()) {
            return;
        }
        new TotemPerk.Data(holder).setActive(false);
        event.getEntity().setHealth(1.0F);
        event.setCanceled(true);
    }
}
