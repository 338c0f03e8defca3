/*
 * Registers the Ars Nouveau glyphs: for each charge type, one charge glyph and a minimum and a
 * maximum contingency glyph, then one teleport glyph. Each instance is kept in an enum map or
 * field so that installLegacyAliases can later map it under the old thread_of_undying_indicator
 * namespace. Because of this, register must run before installLegacyAliases.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

public final class EssenceGlyphRegistry {
    private static final Map<ChargeType, ChargeGlyph> CHARGES = new EnumMap<>(ChargeType.class);
    private static final Map<ChargeType, ChargeContingencyGlyph> MINIMUMS = new EnumMap<>(ChargeType.class);
    private static final Map<ChargeType, ChargeContingencyGlyph> MAXIMUMS = new EnumMap<>(ChargeType.class);

    private static TeleportGlyph teleport;

    private EssenceGlyphRegistry() {
    }

    public static void register() {
        for (var type : ChargeType.values()) {
            // ANIMA gets no glyphs unless ars_elemental is loaded. In that case charge(ANIMA)
            // returns null and no alias is added for it.
            if (type == ChargeType.ANIMA && !ModList.get().isLoaded("ars_elemental")) {
                continue;
            }
            var charge = new ChargeGlyph(type);
            var minimum = new ChargeContingencyGlyph(type, ChargeBoundary.MINIMUM);
            var maximum = new ChargeContingencyGlyph(type, ChargeBoundary.MAXIMUM);
            CHARGES.put(type, charge);
            MINIMUMS.put(type, minimum);
            MAXIMUMS.put(type, maximum);
            GlyphRegistry.registerSpell(charge);
            GlyphRegistry.registerSpell(minimum);
            GlyphRegistry.registerSpell(maximum);
        }
        teleport = new TeleportGlyph();
        GlyphRegistry.registerSpell(teleport);
    }

    public static void installLegacyAliases() {
        CHARGES.values().forEach(EssenceGlyphRegistry::alias);
        MINIMUMS.values().forEach(EssenceGlyphRegistry::alias);
        MAXIMUMS.values().forEach(EssenceGlyphRegistry::alias);
        // teleport is set only in register, so this step needs register to have run first.
        alias(teleport);
    }

    static ChargeGlyph charge(ChargeType type) {
        return CHARGES.get(type);
    }

    private static void alias(AbstractSpellPart part) {
        var current = part.getRegistryName();
        // Keeps the path and swaps the namespace, so a part named ns:charge_x also becomes
        // reachable as thread_of_undying_indicator:charge_x.
        var legacy = ResourceLocation.fromNamespaceAndPath("thread_of_undying_indicator", current.getPath());
        // Both keys point to the same instance, so either name resolves to one glyph.
        GlyphRegistry.getSpellpartMap().put(legacy, part);
    }
}
