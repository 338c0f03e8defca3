/*
 * Checks what self-cast charge glyphs do to the caster. consume stores a number of charges of one
 * type, casts the self form with that type's charge glyph and expects the store emptied; each test
 * then reads the player's mana, effects, food, abilities and attributes. The second test checks
 * that flight ends with its effect and that turning self effects off removes the lasting knockback
 * resistance and stops new effects.
 */
package com.drarezo.threadundyingindicator;

import static com.drarezo.threadundyingindicator.ChargeGlyphTest.caster;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.cast;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charge;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.spell.method.MethodSelf;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import host.Host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.EnderMan;

import org.junit.jupiter.api.Test;

// B7: consuming charges with a self form gives the caster that element's effects.
class SelfChargeTest {
    /**
     * Shared through static import; the target is null because the self form acts on the caster,
     * and the charges must end at 0.
     */
    static void consume(ServerPlayer player, ChargeType type, int charges) {
        ChargeStorage.set(player, type, charges);
        assertTrue(cast(player, null, MethodSelf.INSTANCE, charge(type)));
        assertEquals(0, ChargeGlyphTest.charges(player, type));
    }

    @Test
    void selfConsumptionGrantsEachElementsEffects() {
        ServerPlayer player = caster("ars_nouveau", "ars_elemental");
        CapabilityRegistry.getMana(player).setMana(500);
        // Worked numbers: 10 water charges take mana from 500 to 700.
        consume(player, ChargeType.WATER, 10);
        assertEquals(700, CapabilityRegistry.getMana(player).getCurrentMana());
        consume(player, ChargeType.FIRE, 50);
        // 50 fire charges give 300 ticks of fire resistance, and a melee hit afterwards sets the
        // attacker alight.
        assertEquals(300, player.getEffect(MobEffects.FIRE_RESISTANCE).getDuration());
        EnderMan attacker = EntityType.ENDERMAN.create(player.serverLevel());
        player.hurt(player.damageSources().mobAttack(attacker), 2.0F);
        assertTrue(attacker.isOnFire());
        consume(player, ChargeType.ANIMA, 10);
        // 10 anima charges give 8 points of absorption.
        assertEquals(8.0F, player.getAbsorptionAmount());
        player.getFoodData().setFoodLevel(10);
        consume(player, ChargeType.EARTH, 100);
        // 100 earth charges raise food from 10 to 13 and add regeneration.
        assertEquals(13, player.getFoodData().getFoodLevel());
        assertTrue(player.hasEffect(MobEffects.REGENERATION));
        consume(player, ChargeType.AIR, 10);
        // Flight is checked after one tick; knockback resistance of 1.0 is read once earth and air
        // have both been consumed.
        Host.tick(1);
        assertTrue(player.getAbilities().mayfly && player.getAbilities().flying);
        assertEquals(1.0D, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        // A 20-block fall on landing must cost no health.
        player.fallDistance = 20.0F;
        player.setOnGround(true);
        player.getAbilities().mayfly = false; // let the fall reach LivingFallEvent
        float health = player.getHealth();
        Host.tick(1);
        assertEquals(health, player.getHealth());
        // 40 abjuration charges make hurt return false and refuse the wither effect.
        consume(player, ChargeType.ABJURATION, 40);
        assertFalse(player.hurt(player.damageSources().mobAttack(attacker), 5.0F));
        assertFalse(player.addEffect(new MobEffectInstance(MobEffects.WITHER, 100)));
    }

    @Test
    void flightAndKnockbackAreTakenBackWhenTheEffectEndsOrSelfEffectsTurnOff() {
        ServerPlayer player = caster("ars_nouveau");
        consume(player, ChargeType.AIR, 5); // 30 ticks of flight
        consume(player, ChargeType.EARTH, 5);
        Host.tick(1);
        assertTrue(player.getAbilities().mayfly);
        // After 30 ticks flight and mayfly are both gone, but knockback resistance stays until
        // self effects are turned off.
        Host.tick(30);
        assertFalse(player.getAbilities().mayfly || player.getAbilities().flying);
        assertEquals(1.0D, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        // The change shows on the next tick, and fire charges consumed afterwards give no fire
        // resistance.
        ReservesServerConfig.SELF_CHARGE_EFFECTS.set(false);
        Host.tick(1);
        assertEquals(0.0D, player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        consume(player, ChargeType.FIRE, 10);
        assertFalse(player.hasEffect(MobEffects.FIRE_RESISTANCE));
    }
}
