// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.registry.GlyphRegistry: glyphs by id (Ars' own registered first).
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;
import com.hollingsworth.arsnouveau.common.spell.method.MethodSelf;
import com.hollingsworth.arsnouveau.common.spell.method.MethodTouch;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class GlyphRegistry {
    private static final Map<ResourceLocation, AbstractSpellPart> SPELLPART_MAP = new ConcurrentHashMap<>();

    static {
        List.of(MethodSelf.INSTANCE, MethodTouch.INSTANCE, MethodProjectile.INSTANCE, AugmentAmplify.INSTANCE,
                AugmentDampen.INSTANCE, AugmentExtendTime.INSTANCE, AugmentDurationDown.INSTANCE,
                AugmentSplit.INSTANCE).forEach(GlyphRegistry::registerSpell);
    }

    private GlyphRegistry() {
    }

    /** Registers the glyph and builds its config values. */
    public static AbstractSpellPart registerSpell(AbstractSpellPart part) {
        part.buildConfig(new ModConfigSpec.Builder());
        SPELLPART_MAP.put(part.getRegistryName(), part);
        return part;
    }

    public static Map<ResourceLocation, AbstractSpellPart> getSpellpartMap() {
        return SPELLPART_MAP;
    }
}
