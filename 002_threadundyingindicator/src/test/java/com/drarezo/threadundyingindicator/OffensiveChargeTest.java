/*
 * Checks that a projectile spell carrying a charge glyph spends the caster's stored charges of one
 * element on a living target and applies that element's attack. Each scenario stores charges and
 * casts through fire. Targets are placed with spawn at an x offset from the caster, so the
 * scenarios in one test stay apart. Summoned vexes are found with vexes. Host.tick advances the
 * world wherever a check depends on later ticks, such as vex hits, holds running out and chained
 * lightning.
 */
package com.drarezo.threadundyingindicator;

import static com.drarezo.threadundyingindicator.ChargeGlyphTest.caster;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charge;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charges;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;

import dev.xylonity.bonsai.ghosts.common.entity.ghost.GhostEntity;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.Test;

// B8: projectile charges spend stored charges on a valid target for that element's attack.
class OffensiveChargeTest {
    /** Stores the charges, then fires them at the target: projectile, the charge glyph, then the value in binary. */
    static boolean fire(ServerPlayer caster, LivingEntity target, ChargeType type, int value) {
        // The stored amount is set first, so the charges the cast can spend equal value;
        // chargesStrikeTheTargetWithTheirElement checks that it falls to zero afterwards.
        ChargeStorage.set(caster, type, value);
        List<AbstractSpellPart> parts = new ArrayList<>(List.of(MethodProjectile.INSTANCE, charge(type)));
        // Each binary digit of value adds one part: a Dampen augment for 1 and the charge glyph
        // for 0. For 20, "10100" gives projectile, charge, Dampen, charge, Dampen, charge, charge.
        for (char bit : Integer.toBinaryString(value).toCharArray()) {
            parts.add(bit == '1' ? AugmentDampen.INSTANCE : charge(type));
        }
        // Returns whatever the cast reports; a true result alone does not prove charges were
        // spent, as selfAlliesPetsAndOwnVexesAreNotTargets shows.
        return ChargeGlyphTest.cast(caster, target, parts.toArray(AbstractSpellPart[]::new));
    }

    static <T extends Entity> T spawn(EntityType<T> type, ServerPlayer near, double dx) {
        // Creates the entity in the caster's server level and puts it dx blocks along x, at the
        // caster's height and z, before adding it to the world.
        T entity = type.create(near.serverLevel());
        entity.setPos(near.getX() + dx, near.getY(), near.getZ());
        near.serverLevel().addFreshEntity(entity);
        return entity;
    }

    static List<Vex> vexes(ServerPlayer near) {
        // Searches the caster's bounding box grown by 32 blocks on every side and accepts every
        // vex in it, so vexes left by earlier casts in the same test are included.
        return near.serverLevel().getEntitiesOfClass(Vex.class, near.getBoundingBox().inflate(32.0D), vex -> true);
    }

    /**
     * Fire, conjuration and manipulation are each checked on a fresh Enderman; Endermen start at
     * 40 health, so fire's 9 damage leaves 31.
     */
    @Test
    void chargesStrikeTheTargetWithTheirElement() {
        ServerPlayer caster = caster("ars_nouveau");
        EnderMan burning = spawn(EntityType.ENDERMAN, caster, 3.0D);
        assertTrue(fire(caster, burning, ChargeType.FIRE, 20));
        assertEquals(0, charges(caster, ChargeType.FIRE));
        assertEquals(31.0F, burning.getHealth()); // 90 x 20/200
        assertTrue(burning.hasEffect(ModEffects.SEVERE_FIRE_BURN) && burning.isOnFire());

        EnderMan haunted = spawn(EntityType.ENDERMAN, caster, -3.0D);
        assertTrue(fire(caster, haunted, ChargeType.CONJURATION, 20));
        // The conjuration cast must summon exactly one vex, already aimed at the struck Enderman.
        Vex vex = vexes(caster).getFirst();
        assertEquals(1, vexes(caster).size());
        assertSame(haunted, vex.getTarget());
        // One tick lets the vex land its first hit, 40 less 24 leaving 16, with the kill credit
        // going to the caster.
        Host.tick(1);
        assertEquals(16.0F, haunted.getHealth()); // one 24-damage vex hit
        assertSame(caster, haunted.getLastHurtByPlayer());
        // After 400 ticks the summoned vex must have been removed.
        Host.tick(400);
        assertTrue(vex.isRemoved());

        EnderMan weakened = spawn(EntityType.ENDERMAN, caster, 1.0D);
        assertTrue(fire(caster, weakened, ChargeType.MANIPULATION, 100));
        // Health is lowered to 10 so the result of the Enderman's attack, brought about by
        // setTarget and one tick, shows as 13.
        caster.setHealth(10.0F);
        weakened.setTarget(caster);
        Host.tick(1);
        assertEquals(13.0F, caster.getHealth()); // a 7-damage hit less 10 heals the rest
    }

    @Test
    void waterAndAnimaHitNearbyEnemiesEarthHoldsAndAbjurationStrips() {
        ServerPlayer caster = caster("ars_nouveau", "ars_elemental");
        // The soaked Enderman and the creeper stand 2 blocks apart, inside the 2.5 block splash,
        // so both lose 8: 40 to 32 and 20 to 12.
        EnderMan soaked = spawn(EntityType.ENDERMAN, caster, 10.0D);
        Creeper splashed = spawn(EntityType.CREEPER, caster, 12.0D);
        assertTrue(fire(caster, soaked, ChargeType.WATER, 20));
        assertEquals(32.0F, soaked.getHealth()); // 80 x 20/200 to each within 2.5 blocks
        assertEquals(12.0F, splashed.getHealth());

        EnderMan withered = spawn(EntityType.ENDERMAN, caster, -10.0D);
        Creeper near = spawn(EntityType.CREEPER, caster, -12.0D);
        assertTrue(fire(caster, withered, ChargeType.ANIMA, 20));
        // Both anima targets, 2 blocks apart, get the same wither: 1200 ticks scaled by 20/200
        // gives 120.
        for (LivingEntity hit : List.of(withered, near)) {
            assertEquals(120, hit.getEffect(MobEffects.WITHER).getDuration()); // 60 s x 20/200
        }

        EnderMan held = spawn(EntityType.ENDERMAN, caster, 30.0D);
        Vec3 start = held.position();
        assertTrue(fire(caster, held, ChargeType.EARTH, 20)); // 1 s
        // Earth deals 7, so the Enderman goes from 40 to 33.
        assertEquals(33.0F, held.getHealth());
        // Moving the held Enderman and ticking once shows the hold putting it back where it stood
        // when hit.
        held.setPos(35.0D, start.y, start.z);
        Host.tick(1);
        assertTrue(held.hasEffect(ModEffects.EARTH_IMMOBILIZED) && held.position().equals(start));
        // Twenty ticks outlast the one second hold, so a later move to x 35 sticks.
        Host.tick(20);
        held.setPos(35.0D, start.y, start.z);
        Host.tick(1);
        assertEquals(35.0D, held.getX());

        EnderMan warded = spawn(EntityType.ENDERMAN, caster, -30.0D);
        warded.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600));
        // Abjuration deals 10, taking 40 to 30. It also removes the existing speed effect, and its
        // suppression effect makes a new speed effect fail to apply.
        assertTrue(fire(caster, warded, ChargeType.ABJURATION, 20));
        assertEquals(30.0F, warded.getHealth());
        assertFalse(warded.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertFalse(warded.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600)));
        assertTrue(warded.hasEffect(ModEffects.ABJURATION_SUPPRESSION));
    }

    /**
     * The caster, a ghost tamed by the caster and the caster's own vex must all be rejected by
     * isValidTarget.
     */
    @Test
    void selfAlliesPetsAndOwnVexesAreNotTargets() {
        ServerPlayer caster = caster("ars_nouveau", "ghosts");
        GhostEntity ghost = spawn(GhostEntity.TYPE, caster, 2.0D);
        ghost.tame(caster);
        Creeper creeper = spawn(EntityType.CREEPER, caster, 2.0D);
        fire(caster, creeper, ChargeType.CONJURATION, 1);
        Vex own = vexes(caster).getFirst();
        for (LivingEntity target : List.of(caster, ghost, own)) {
            assertFalse(OffensiveChargeRuntime.isValidTarget(caster, target));
        }
        // Firing at the caster's own vex still returns true, but all 30 fire charges stay stored,
        // so nothing is spent on an invalid target.
        assertTrue(fire(caster, own, ChargeType.FIRE, 30));
        assertEquals(30, charges(caster, ChargeType.FIRE));
    }

    /**
     * Creepers stand 4, 10 and 14 blocks east. Thirty air charges give rank 1, one link past the
     * first creeper, so the second, 6 blocks on, is chained and both fall from 20 to 8 (80 x
     * 30/200 = 12). The third, though only 4 blocks from the second, is not reached.
     */
    @Test
    void airChainsToNearbyEnemiesAndStopRestoresTheirAi() {
        ServerPlayer caster = caster("ars_nouveau");
        Creeper first = spawn(EntityType.CREEPER, caster, 4.0D);
        Creeper second = spawn(EntityType.CREEPER, caster, 10.0D);
        Creeper third = spawn(EntityType.CREEPER, caster, 14.0D);
        assertTrue(fire(caster, first, ChargeType.AIR, 30)); // rank 1: one more link
        Host.tick(5);
        // Five ticks in, the chained creepers have their AI switched off while the unreached one
        // keeps it.
        assertTrue(first.isNoAi() && second.isNoAi() && !third.isNoAi());
        Host.tick(100);
        assertEquals(8.0F, first.getHealth()); // 80 x 30/200 lightning each
        assertEquals(8.0F, second.getHealth());
        assertEquals(20.0F, third.getHealth());

        assertTrue(fire(caster, third, ChargeType.AIR, 1));
        assertTrue(third.isNoAi());
        // Stopping the server while the third creeper is held must switch its AI back on, and no
        // saved overworld entity tag may carry NoAI set to true.
        Host.server().stopServer();
        assertFalse(third.isNoAi());
        assertFalse(Host.server().overworld().savedEntities().stream().anyMatch(tag -> tag.getBoolean("NoAI")));
    }

    @Test
    void returnDamageIsCappedAndSummonedVexesDropNothing() {
        ServerPlayer caster = caster("ars_nouveau");
        EnderMan thorny = spawn(EntityType.ENDERMAN, caster, 2.0D);
        // Each time thorny takes damage, the listener hits the caster back for 50 as a mob attack
        // from thorny; the caster ending at 10 shows that this return damage is capped.
        NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Post event) -> {
            if (event.getEntity() == thorny) caster.hurt(caster.damageSources().mobAttack(thorny), 50.0F);
        });
        assertTrue(fire(caster, thorny, ChargeType.EARTH, 10));
        assertEquals(10.0F, caster.getHealth());

        Creeper creeper = spawn(EntityType.CREEPER, caster, -2.0D);
        fire(caster, creeper, ChargeType.CONJURATION, 10);
        Vex vex = vexes(caster).getFirst();
        // Fifty magic damage kills the vex; after one tick no experience orb may lie in the 128 by
        // 128 box around the origin.
        vex.hurt(caster.damageSources().source(net.minecraft.world.damagesource.DamageTypes.MAGIC, caster, caster), 50.0F);
        Host.tick(1);
        assertTrue(vex.isDeadOrDying());
        assertTrue(caster.serverLevel().getEntitiesOfClass(ExperienceOrb.class, new AABB(-64, 0, -64, 64, 128, 64), orb -> true).isEmpty());
        // Killing the creeper the same way leaves exactly one orb, which shows the box does find
        // dropped experience, so the empty result for the vex means something.
        creeper.hurt(caster.damageSources().source(net.minecraft.world.damagesource.DamageTypes.MAGIC, caster, caster), 50.0F);
        assertEquals(1, caster.serverLevel().getEntitiesOfClass(ExperienceOrb.class, new AABB(-64, 0, -64, 64, 128, 64), orb -> true).size());
    }
}
