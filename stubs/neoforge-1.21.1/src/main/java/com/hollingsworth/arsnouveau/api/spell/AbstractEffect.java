// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.AbstractEffect: a glyph resolved on a hit.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.setup.registry.ModPotions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.ModConfigSpec;

public abstract class AbstractEffect extends AbstractSpellPart {
    public ModConfigSpec.IntValue POTION_TIME;
    public ModConfigSpec.IntValue EXTEND_TIME;

    protected AbstractEffect(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public void onResolve(HitResult rayTraceResult, Level world, LivingEntity shooter, SpellStats spellStats,
            SpellContext spellContext, SpellResolver resolver) {
        // Only entity hits reach a handler in this stub, and any other hit result is dropped. Ars
        // Nouveau's effect also passes a block hit on to onResolveBlock.
        if (rayTraceResult instanceof EntityHitResult hit) {
            onResolveEntity(hit, world, shooter, spellStats, spellContext, resolver);
        }
    }

    public void onResolveEntity(EntityHitResult rayTraceResult, Level world, LivingEntity shooter,
            SpellStats spellStats, SpellContext spellContext, SpellResolver resolver) {
    }

    public void applySummoningSickness(LivingEntity entity, int sicknessAmount) {
        entity.addEffect(new MobEffectInstance(ModPotions.SUMMONING_SICKNESS_EFFECT, sicknessAmount));
    }

    protected void addPotionConfig(ModConfigSpec.Builder builder, int defaultTime) {
        POTION_TIME = builder.defineInRange("potion_time", defaultTime, 0, Integer.MAX_VALUE);
    }

    protected void addExtendTimeConfig(ModConfigSpec.Builder builder, int defaultTime) {
        EXTEND_TIME = builder.defineInRange("extend_time", defaultTime, 0, Integer.MAX_VALUE);
    }
}
