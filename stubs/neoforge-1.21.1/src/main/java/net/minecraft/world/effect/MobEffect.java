// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffect: category, attribute modifiers and the per-tick hooks.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final List<Template> modifiers = new ArrayList<>();

    /**
     * The color argument is dropped here, while Minecraft keeps it for getColor.
     */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount,
            AttributeModifier.Operation operation) {
        modifiers.add(new Template(attribute, id, amount, operation));
        return this;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        for (Template template : modifiers) {
            AttributeInstance instance = entity.getAttribute(template.attribute);
            if (instance != null) {
                instance.removeModifier(template.id);
                instance.addTransientModifier(new AttributeModifier(template.id, template.amount * (amplifier + 1),
                        template.operation));
            }
        }
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        for (Template template : modifiers) {
            AttributeInstance instance = entity.getAttribute(template.attribute);
            if (instance != null) {
                instance.removeModifier(template.id);
            }
        }
    }

    private record Template(Holder<Attribute> attribute, ResourceLocation id, double amount,
            AttributeModifier.Operation operation) {
    }
}
