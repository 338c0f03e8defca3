// Stand-in for Ars Additions (1.20.1) com.github.jarva.arsadditions.common.item.curios.Charm: a charm item with its
// number of charges; its own death listener spends an undying charge to revive the entity and cancel its death.
package com.github.jarva.arsadditions.common.item.curios;

import com.github.jarva.arsadditions.setup.registry.CharmRegistry;

import java.util.Locale;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Charm extends Item {
    public final CharmRegistry.CharmType type;
    public final int charges;

    public Charm(CharmRegistry.CharmType type, int charges) {
        super(type.name().toLowerCase(Locale.ROOT) + "_charm");
        this.type = type;
        this.charges = charges;
    }

    @SubscribeEvent
    public static void handeUndying(LivingDeathEvent event) {
        ItemStack charm = CharmRegistry.getCharm(event.getEntity(), CharmRegistry.CharmType.UNDYING);
        if (!CharmRegistry.isEnabled(CharmRegistry.CharmType.UNDYING, charm)) {
            return;
        }
        charm.setDamageValue(charm.getDamageValue() + 1);
        event.getEntity().setHealth(1.0F);
        event.setCanceled(true);
    }
}
