// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.event.PerkEvents: an active Thread of Undying saves from death once.
package com.hollingsworth.arsnouveau.common.event;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import oshi.util.tuples.Pair;

public final class PerkEvents {
    private PerkEvents() {
    }

    public static void totemEvent(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        Pair<ItemStack, ArmorPerkHolder> pair = PerkUtil.getHolderForPerk(TotemPerk.INSTANCE, entity);
        if (pair == null) return;
        ArmorPerkHolder holder = pair.getB();
        CompoundTag tag = holder.getTagForPerk(TotemPerk.INSTANCE);
        if (tag == null || !tag.getBoolean("isActive")) return;
        event.setCanceled(true);
        entity.setHealth(1.0F);
        entity.removeAllEffects();
        entity.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
        entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
        if (entity instanceof ServerPlayer player) {
            player.sendSystemMessage(Component.translatable("ars_nouveau.totem_perk.trigger"));
        }
        CompoundTag spent = tag.copy();
        spent.putBoolean("isActive", false);
        Map<IPerk, CompoundTag> tags = new HashMap<>(holder.perkTags());
        tags.put(TotemPerk.INSTANCE, spent);
        pair.getA().set(DataComponentRegistry.ARMOR_PERKS.get(),
                new ArmorPerkHolder(holder.color(), holder.perks(), holder.tier(), tags));
    }
}
