// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart: a glyph with id, name, configurable cost and augments.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public abstract class AbstractSpellPart {
    private final ResourceLocation registryName;
    private final String name;
    public ModConfigSpec.IntValue COST;

    protected AbstractSpellPart(ResourceLocation registryName, String name) {
        this.registryName = registryName;
        this.name = name;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public String getLocaleName() {
        return name;
    }

    public int getCastingCost() {
        return COST == null ? getDefaultManaCost() : COST.get();
    }

    protected abstract int getDefaultManaCost();

    protected Set<AbstractAugment> getCompatibleAugments() {
        return Set.of();
    }

    public boolean isCompatible(AbstractAugment augment) {
        return getCompatibleAugments().contains(augment);
    }

    protected Set<AbstractAugment> augmentSetOf(AbstractAugment... augments) {
        return Set.of(augments);
    }

    public void addAugmentDescriptions(Map<AbstractAugment, String> augmentDescriptions) {
    }

    protected Set<SpellSchool> getSchools() {
        return Set.of();
    }

    public SpellTier defaultTier() {
        return SpellTier.ONE;
    }

    public boolean shouldShowInUnlock() {
        return true;
    }

    public boolean shouldShowInSpellBook() {
        return true;
    }

    public void buildConfig(ModConfigSpec.Builder builder) {
        COST = builder.defineInRange("cost", getDefaultManaCost(), Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}
