// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.LivingEntity: health and the death path. At 0 health a
// held totem posts LivingUseTotemEvent (not cancelled: the totem is used, health 1); else LivingDeathEvent is
// posted, and a cancelled death leaves the entity alive.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;

public abstract class LivingEntity extends Entity {
    public ItemStack heldItem = ItemStack.EMPTY;
    public boolean dead;
    private float health = 20.0F;

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public void hurt(float amount) {
        if (dead) {
            return;
        }
        health = Math.max(0.0F, health - amount);
        if (health > 0.0F || useHeldTotem()) {
            return;
        }
        dead = !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }

    private boolean useHeldTotem() {
        if (heldItem.m_41619_() || heldItem.getItem() != Items.f_42747_
                || MinecraftForge.EVENT_BUS.post(new LivingUseTotemEvent(this))) {
            return false;
        }
        heldItem.shrink(1);
        health = 1.0F;
        return true;
    }
}
