// Stand-in for Charm of Undying com.illusivesoulworks.charmofundying.CharmOfUndyingCommonMod: a totem worn in Curios saves from death.
package com.illusivesoulworks.charmofundying;

import com.mojang.datafixers.util.Pair;

import java.util.Optional;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

public final class CharmOfUndyingCommonMod {
    private CharmOfUndyingCommonMod() {}

    /** Called by the loader when the mod is constructed. */
    public static void init() {
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, CharmOfUndyingCommonMod::onDeath);
    }

    private static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        getEffectProvider(entity).ifPresent(totem -> {
            if (useTotem(totem, event.getSource(), entity)) event.setCanceled(true);
        });
    }

    public static Optional<Pair<SlotContext, ItemStack>> getEffectProvider(LivingEntity entity) {
        return CuriosApi.getCuriosInventory(entity)
                .flatMap(curios -> curios.findCurios(stack -> stack.is(Items.TOTEM_OF_UNDYING)).stream().findFirst())
                .map(found -> Pair.of(found.slotContext(), found.stack()));
    }

    /**
     * The damage source is ignored in this stub; Minecraft's own totem check refuses to save from
     * damage that bypasses invulnerability.
     */
    public static boolean useTotem(Pair<?, ItemStack> totem, DamageSource source, LivingEntity entity) {
        ItemStack stack = totem.getSecond();
        if (stack.isEmpty()) return false;
        stack.shrink(1);
        entity.setHealth(1.0F);
        entity.removeAllEffects();
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
        entity.level().broadcastEntityEvent(entity, (byte) 35);
        return true;
    }
}
