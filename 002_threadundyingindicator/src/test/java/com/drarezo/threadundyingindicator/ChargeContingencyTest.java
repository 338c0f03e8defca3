/*
 * Tests contingency glyphs, looked up by the id glyph_contingency_fire_charge_ followed by min or
 * max. Casting SELF and a contingency stores the rest of the spell instead of casting it and
 * applies the matching fire-bound effect. A later ChargeStorage change that takes fire to that
 * bound casts the stored rest. Helpers and caster setup come from ChargeGlyphTest.
 */
package com.drarezo.threadundyingindicator;

import static com.drarezo.threadundyingindicator.ChargeGlyphTest.AMP;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.SELF;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.cast;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charge;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charges;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDurationDown;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;

import host.Host;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B10: Contingency min / max stores the rest of the spell and casts it when that charge hits its bound. */
class ChargeContingencyTest {
    /**
     * A fresh caster for each test from ChargeGlyphTest.caster, with only ars_nouveau loaded.
     */
    ServerPlayer player;

    static AbstractSpellPart contingency(String bound) {
        return GlyphRegistry.getSpellpartMap().get(Reserves.id("glyph_contingency_fire_charge_" + bound));
    }

    @BeforeEach
    void start() {
        player = ChargeGlyphTest.caster("ars_nouveau");
    }

    @Test
    void fillingFireCastsTheStoredRest() {
        assertTrue(cast(player, null, SELF, contingency("max"), SELF, charge(ChargeType.WATER), AMP));
        assertEquals(0, charges(player, ChargeType.WATER)); // stored, not cast
        assertTrue(player.hasEffect(ModEffects.get(ChargeType.FIRE, ChargeBoundary.MAXIMUM)));
        ChargeStorage.add(player, ChargeType.FIRE, 100);
        // Adding 100 fire reaches the maximum: the stored water-plus-one cast runs once, adding
        // one charge, and the effect is removed.
        assertEquals(1, charges(player, ChargeType.WATER));
        assertFalse(player.hasEffect(ModEffects.get(ChargeType.FIRE, ChargeBoundary.MAXIMUM)));
        ChargeStorage.consume(player, ChargeType.FIRE);
        ChargeStorage.add(player, ChargeType.FIRE, 100);
        assertEquals(1, charges(player, ChargeType.WATER)); // used up
    }

    @Test
    void splitAddsAnActivation() {
        cast(player, null, SELF, contingency("min"), AugmentSplit.INSTANCE, SELF, charge(ChargeType.WATER), AMP);
        // Three cycles, each driving fire down to its minimum. Split allows two activations, so
        // only two water charges result.
        for (int i = 0; i < 3; i++) {
            ChargeStorage.set(player, ChargeType.FIRE, 10);
            ChargeStorage.consume(player, ChargeType.FIRE);
        }
        assertEquals(2, charges(player, ChargeType.WATER));
    }

    @Test
    void shortenedContingencyExpires() {
        cast(player, null, SELF, contingency("max"), AugmentDurationDown.INSTANCE, SELF, charge(ChargeType.WATER), AMP);
        // At 20 ticks a second, 50 s is 1000 ticks, so at 1001 the shortened contingency has
        // already expired.
        Host.tick(1001); // 100 s less 50 s
        ChargeStorage.add(player, ChargeType.FIRE, 100);
        assertEquals(0, charges(player, ChargeType.WATER));
    }
}
