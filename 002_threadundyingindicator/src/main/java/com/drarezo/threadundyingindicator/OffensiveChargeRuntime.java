/*
 * Turns a stack of elemental charges into immediate server-side effects on a living target, and
 * keeps the longer effects running across server ticks. resolve checks config, charge count and
 * target, then hands off to one handler per ChargeType. The handlers deal damage, apply effects,
 * play sounds and particles, and some register state in static maps: air chains, immobilizations,
 * kill credits, conjurations and summoned vexes. onServerTick advances that state in a fixed order
 * each tick, and the event hooks enforce it on incoming damage, new effects, vex targeting, vex
 * loot and vexes loaded from a save. Turning the feature off, or stopping the server, clears every
 * map and gives mobs back their AI flag.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Resolves armed form charges into deterministic server-side elemental effects. */
public final class OffensiveChargeRuntime {
    /**
     * Persistent-data marker on every vex this runtime summons; event hooks use it to recognise
     * those vexes and skip them as targets. The tags are saved with the entity, so they outlive
     * the in-memory maps.
     */
    private static final String SUMMONED_VEX_TAG = "thread_indicator_charge_vex";
    /**
     * These tags record target, cast id, caster and absolute expiry tick, so that onEntityTick can
     * rebuild a VexState for a tagged vex that VEXES does not hold.
     */
    private static final String VEX_TARGET_TAG = "thread_indicator_charge_target";
    private static final String VEX_CAST_TAG = "thread_indicator_charge_cast";
    private static final String VEX_CASTER_TAG = "thread_indicator_charge_caster";
    private static final String VEX_EXPIRE_TAG = "thread_indicator_charge_expire";
    /**
     * Gap in game ticks between extra vexes after the first one. At 20 ticks per second this is 3
     * seconds.
     */
    private static final long VEX_SPAWN_INTERVAL = 60L;
    /**
     * Half-size of the box, in blocks, that nearestHostile searches around a vex once its primary
     * target is gone.
     */
    private static final double VEX_SEARCH_RADIUS = 16.0D;
    /**
     * Base attack damage forced onto each summoned vex, both at spawn and when a saved vex is
     * picked up again.
     */
    private static final double VEX_ATTACK_DAMAGE = 24.0D;
    /**
     * Each side of a chain parent's bounding box grows by this many blocks to find the next air
     * target.
     */
    private static final double AIR_CHAIN_RADIUS = 15.0D;
    /**
     * Total damage the caster may take while a single dealDamage call is running.
     */
    private static final float MAX_RETURN_DAMAGE = 10.0F;

    /**
     * Holds a value only while dealDamage's try block runs. onIncomingDamage reads it to cap or
     * cancel damage that reaches the caster during that hurt call.
     */
    private static RetaliationContext activeRetaliation;

    private OffensiveChargeRuntime() {
    }

    /**
     * Matches on the registry path alone, so any namespace counts, and both the glyph_ names and
     * the bare names are accepted. A null form or a null id gives "", which matches nothing.
     */
    public static boolean isHostileForm(AbstractCastMethod form) {
        String path = path(form);
        return path.equals("glyph_projectile")
                || path.equals("glyph_homing_projectile")
                || path.equals("glyph_ray")
                || path.equals("projectile")
                || path.equals("homing_projectile")
                || path.equals("ray");
    }

    public static boolean isTouchForm(AbstractCastMethod form) {
        String path = path(form);
        return path.equals("glyph_touch") || path.equals("touch");
    }

    public static boolean isSelfForm(AbstractCastMethod form) {
        String path = path(form);
        return path.equals("glyph_self") || path.equals("self");
    }

    /**
     * Returns "" for a null form or a null registry name, so callers never need a null check.
     */
    private static String path(AbstractCastMethod form) {
        ResourceLocation id = form == null ? null : form.getRegistryName();
        return id == null ? "" : id.getPath();
    }

    /**
     * Returns false with no side effects when the feature or this charge type is disabled, when
     * charges is zero or less, when the target fails isValidTarget, or when the target is not in a
     * ServerLevel. Otherwise it returns true after dispatching, even if the damage itself did not
     * land.
     */
    public static boolean resolve(ServerPlayer caster, LivingEntity target, ChargeType type, int charges) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()
                || !ReservesServerConfig.isChargeTypeEnabled(type)) {
            return false;
        }
        if (charges <= 0 || !isValidTarget(caster, target)) {
            return false;
        }
        if (!(target.level() instanceof ServerLevel level)) {
            return false;
        }
        // Clamping comes after validation. The handlers read 100 or more as full strength:
        // hostileMultiplier, earthImmobilizationTicks, vexCount and the other tables all reach
        // their top value at 100.
        charges = Math.min(charges, ChargeData.MAX);
        switch (type) {
            case FIRE -> fire(level, caster, target, charges);
            case WATER -> water(level, caster, target, charges);
            case AIR -> air(level, caster, target, charges);
            case EARTH -> earth(level, caster, target, charges);
            case ANIMA -> anima(level, caster, target, charges);
            case MANIPULATION -> manipulation(level, caster, target, charges);
            case ABJURATION -> abjuration(level, caster, target, charges);
            case CONJURATION -> conjuration(level, caster, target, charges);
        }
        return true;
    }

    /**
     * Hits for 90 times hostileMultiplier; for example, 50 charges give 0.25, so 22.5 damage. It
     * then adds a severe burn that lasts the configured number of seconds.
     */
    private static void fire(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        dealDamage(level, caster, target, DamageTypes.PLAYER_ATTACK, scaledDamage(charges, 90.0F));
        int seconds = OffensiveChargeConfig.FIRE_BURN_SECONDS.get();
        // Burn strength grows with charges: 50 charges give round(0.25*1000) = 250, which becomes
        // amplifier 249, and 100 or more give amplifier 999. The max(1, ...) keeps the amplifier
        // at zero or above.
        int burnUnits = Math.max(1, Math.round(hostileMultiplier(charges) * 1000.0F));
        target.addEffect(new MobEffectInstance(ModEffects.SEVERE_FIRE_BURN, seconds * 20, burnUnits - 1, false, true, false), caster);
        // Keeps the caster as the last hurting player for the whole burn, so a death from the burn
        // effect still credits them.
        preserveKillCredit(level, caster, target, seconds * 20);
        // Vanilla burning still shows, but onIncomingDamage cancels ON_FIRE damage while
        // SEVERE_FIRE_BURN is active, so the two burns never stack.
        target.igniteForSeconds(seconds);
        sound(level, target, SoundEvents.DRAGON_FIREBALL_EXPLODE, 1.70F, 0.72F);
        sound(level, target, SoundEvents.BLAZE_SHOOT, 1.25F, 0.62F);
        particles(level, ParticleTypes.EXPLOSION, target, scaledCount(charges, 8, 18), 0.65D, 0.05D);
        particles(level, ParticleTypes.FLAME, target, scaledCount(charges, 28, 72), 1.15D, 0.16D);
        particles(level, ParticleTypes.SOUL_FIRE_FLAME, target, scaledCount(charges, 12, 38), 0.80D, 0.09D);
        particles(level, ParticleTypes.LAVA, target, scaledCount(charges, 5, 16), 0.70D, 0.12D);
    }

    private static void water(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        // A zero-size box grown by 2.5 blocks covers 5x5x5 around the target's feet. isAreaTarget
        // checks the main target with isValidTarget, but the others must also be Enemy.
        AABB area = new AABB(target.position(), target.position()).inflate(2.5D);
        for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> isAreaTarget(caster, target, entity))) {
            // Return damage is allowed only for the main target. While secondary targets are hit,
            // any damage that reaches the caster is cancelled outright.
            dealDamage(level, caster, candidate, DamageTypes.MAGIC, scaledDamage(charges, 80.0F),
                    candidate == target);
            particles(level, ParticleTypes.SPLASH, candidate, scaledCount(charges, 16, 42), 0.80D, 0.30D);
            particles(level, ParticleTypes.BUBBLE_POP, candidate, scaledCount(charges, 8, 24), 0.65D, 0.16D);
        }
        sound(level, target, SoundEvents.TRIDENT_RIPTIDE_3, 1.65F, 0.72F);
        sound(level, target, SoundEvents.SPLASH_POTION_BREAK, 1.35F, 0.58F);
        particles(level, ParticleTypes.SPLASH, target, scaledCount(charges, 38, 96), 2.50D, 0.45D);
        particles(level, ParticleTypes.BUBBLE, target, scaledCount(charges, 20, 54), 2.20D, 0.20D);
    }

    /**
     * Deals no damage yet. It records a chain with its damage fixed now at 80 times the
     * multiplier, roots it on the target and lets it grow from the next tick. Each node strikes
     * later, in resolveReadyAirTargets.
     */
    private static void air(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        long now = level.getGameTime();
        AirStrikeState state = new AirStrikeState(level, caster, scaledDamage(charges, 80.0F), now + 1L);
        addAirTarget(state, target, null, airRootRank(charges), now);
        // A random key lets any number of air strikes run side by side; nothing else ever looks
        // one up by key.
        AIR_STRIKES.put(UUID.randomUUID(), state);
        sound(level, target, SoundEvents.BEACON_ACTIVATE, 0.90F, 1.65F);
    }

    /**
     * Deals 70 times the multiplier, then roots the target for earthImmobilizationTicks. Attacks
     * and AI are left alone here, unlike an air capture.
     */
    private static void earth(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        dealDamage(level, caster, target, DamageTypes.MAGIC, scaledDamage(charges, 70.0F));
        int duration = earthImmobilizationTicks(charges);
        target.addEffect(new MobEffectInstance(ModEffects.EARTH_IMMOBILIZED, duration, 0, false, true, false), caster);
        immobilize(level, target, duration, false);
        // The debris particles take the texture of the block under the target. Stone stands in
        // when that block is air, so the particle always has a solid texture.
        BlockState debris = level.getBlockState(target.blockPosition().below());
        if (debris.isAir()) {
            debris = Blocks.STONE.defaultBlockState();
        }
        sound(level, target, SoundEvents.IRON_GOLEM_ATTACK, 1.55F, 0.54F);
        sound(level, target, SoundEvents.GENERIC_EXPLODE, 1.10F, 0.70F);
        particles(level, new BlockParticleOption(ParticleTypes.BLOCK, debris), target, scaledCount(charges, 32, 82), 1.15D, 0.42D);
        particles(level, ParticleTypes.POOF, target, scaledCount(charges, 15, 38), 0.90D, 0.12D);
        particles(level, ParticleTypes.CLOUD, target, scaledCount(charges, 10, 26), 0.75D, 0.07D);
    }

    /**
     * Gives Wither with amplifier 2 to every area target. The duration is
     * scaledBreakpointTicks(charges, 60): 1200 ticks at 100 charges, and 50 charges give 0.25*1200
     * = 300 ticks.
     */
    private static void anima(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        int duration = scaledBreakpointTicks(charges, 60.0D);
        AABB area = new AABB(target.position(), target.position()).inflate(2.5D);
        for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> isAreaTarget(caster, target, entity))) {
            candidate.addEffect(new MobEffectInstance(MobEffects.WITHER, duration, 2, false, true, true), caster);
            // Wither kills would not count as the player's on their own, so credit is held for
            // each candidate for as long as the wither lasts.
            preserveKillCredit(level, caster, candidate, duration);
            particles(level, ParticleTypes.SOUL, candidate, scaledCount(charges, 16, 42), 0.75D, 0.10D);
            particles(level, ParticleTypes.SMOKE, candidate, scaledCount(charges, 12, 34), 0.65D, 0.07D);
        }
        sound(level, target, SoundEvents.WITHER_SHOOT, 1.55F, 0.48F);
        sound(level, target, SoundEvents.ELDER_GUARDIAN_CURSE, 0.90F, 0.72F);
        particles(level, ParticleTypes.SOUL, target, scaledCount(charges, 28, 72), 2.50D, 0.14D);
        particles(level, ParticleTypes.SMOKE, target, scaledCount(charges, 24, 64), 2.50D, 0.10D);
        particles(level, ParticleTypes.WITCH, target, scaledCount(charges, 12, 34), 0.90D, 0.08D);
    }

    /**
     * The weakness amplifier is charges minus 1. onIncomingDamage adds 1 back to recover the
     * charge count and uses it to pick a flat cut to the affected mob's outgoing damage. For
     * example, 50 charges give amplifier 49, which is 3.0 off every hit, for 0.25*600 = 150 ticks.
     */
    private static void manipulation(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        AABB area = new AABB(target.position(), target.position()).inflate(2.5D);
        for (LivingEntity candidate : level.getEntitiesOfClass(LivingEntity.class, area,
                entity -> isAreaTarget(caster, target, entity))) {
            candidate.addEffect(new MobEffectInstance(ModEffects.MANIPULATION_WEAKNESS,
                    scaledBreakpointTicks(charges, 30.0D), charges - 1, false, true, false), caster);
            particles(level, ParticleTypes.WITCH, candidate, scaledCount(charges, 16, 38), 0.65D, 0.06D);
        }
        sound(level, target, SoundEvents.EVOKER_CAST_SPELL, 1.35F, 0.56F);
        sound(level, target, SoundEvents.ILLUSIONER_MIRROR_MOVE, 1.00F, 0.74F);
        particles(level, ParticleTypes.WITCH, target, scaledCount(charges, 28, 70), 0.90D, 0.08D);
        particles(level, ParticleTypes.ENCHANT, target, scaledCount(charges, 18, 46), 1.10D, 0.15D);
        particles(level, ParticleTypes.REVERSE_PORTAL, target, scaledCount(charges, 10, 26), 0.75D, 0.06D);
    }

    private static void abjuration(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        // Deals 100 times the multiplier, then strips the target's beneficial effects.
        dealDamage(level, caster, target, DamageTypes.MAGIC, scaledDamage(charges, 100.0F));
        // The beneficial effects are gathered first and removed afterwards, so the active-effects
        // collection is not changed while it is being iterated.
        List<Holder<MobEffect>> beneficial = new ArrayList<>();
        for (MobEffectInstance effect : target.getActiveEffects()) {
            if (effect.getEffect().value().isBeneficial()) {
                beneficial.add(effect.getEffect());
            }
        }
        beneficial.forEach(target::removeEffect);
        // While the suppression effect is active, onEffectApplicable refuses new beneficial
        // effects, so the buffs cannot be reapplied right away. It lasts 300 ticks at full
        // strength.
        target.addEffect(new MobEffectInstance(ModEffects.ABJURATION_SUPPRESSION,
                scaledBreakpointTicks(charges, 15.0D), 0, false, true, false), caster);
        sound(level, target, SoundEvents.BEACON_DEACTIVATE, 1.55F, 0.62F);
        sound(level, target, SoundEvents.TOTEM_USE, 0.90F, 0.48F);
        particles(level, ParticleTypes.INSTANT_EFFECT, target, scaledCount(charges, 30, 76), 1.0D, 0.18D);
        particles(level, ParticleTypes.ENCHANT, target, scaledCount(charges, 24, 60), 1.25D, 0.20D);
        particles(level, ParticleTypes.POOF, target, scaledCount(charges, 10, 28), 0.80D, 0.10D);
    }

    /**
     * Summons vexes for charges*20 ticks, one second per charge. One vex spawns now and the rest
     * come every VEX_SPAWN_INTERVAL. For example, 50 charges give expiry now+1000 and vexCount 3,
     * so vexes appear at now, now+60 and now+120.
     */
    private static void conjuration(ServerLevel level, ServerPlayer caster, LivingEntity target, int charges) {
        long now = level.getGameTime();
        UUID castId = UUID.randomUUID();
        long expireTick = now + charges * 20L;
        // The cast id links the state to its vexes through VexState and the vex tags, so
        // discardVexes can remove all of them at expiry.
        ConjurationState state = new ConjurationState(level, target, caster, castId, expireTick, now + VEX_SPAWN_INTERVAL, vexCount(charges));
        CONJURATIONS.put(castId, state);
        spawnVex(state);
        target.addEffect(new MobEffectInstance(ModEffects.CONJURATION_CURSE, charges * 20, charges - 1, false, true, false), caster);
        sound(level, target, SoundEvents.EVOKER_PREPARE_SUMMON, 1.65F, 0.66F);
        sound(level, target, SoundEvents.RESPAWN_ANCHOR_DEPLETE, 0.95F, 0.72F);
        particles(level, ParticleTypes.PORTAL, target, scaledCount(charges, 36, 90), 1.25D, 0.30D);
        particles(level, ParticleTypes.SOUL, target, scaledCount(charges, 18, 48), 0.90D, 0.10D);
        particles(level, ParticleTypes.REVERSE_PORTAL, target, scaledCount(charges, 14, 36), 0.70D, 0.04D);
    }

    /**
     * Runs once per server tick. When the feature is off, each tick it removes live summoned
     * vexes, gives back mob AI and empties every map, so no state survives into the next time the
     * feature is turned on.
     */
    public static void onServerTick(ServerTickEvent.Post event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            for (VexState state : VEXES.values()) {
                if (state.vex().isAlive()) {
                    dismissVex(state.vex());
                }
            }
            for (ImmobilizationState state : IMMOBILIZATIONS.values()) {
                state.restoreAi();
            }
            CONJURATIONS.clear();
            VEXES.clear();
            AIR_STRIKES.clear();
            IMMOBILIZATIONS.clear();
            KILL_CREDITS.clear();
            return;
        }
        // Air strikes run before immobilizations, so a target captured this tick is already pinned
        // in place this tick. Conjurations run before vexes, so a vex spawned this tick goes
        // through the retarget pass straight away.
        tickAirStrikes();
        tickImmobilizations();
        tickKillCredits();
        tickConjurations();
        tickVexes();
    }

    /**
     * For each strike, in order: refresh anchor positions, grow the chain by at most one target,
     * draw the links every third game tick, and strike any node whose timer is up. The strike is
     * dropped through the iterator once every node is resolved.
     */
    private static void tickAirStrikes() {
        Iterator<AirStrikeState> iterator = AIR_STRIKES.values().iterator();
        while (iterator.hasNext()) {
            AirStrikeState state = iterator.next();
            long now = state.level.getGameTime();
            updateAirAnchors(state);
            extendAirChain(state, now);
            if (now % 3L == 0L) {
                renderAirLinks(state);
            }
            resolveReadyAirTargets(state, now);
            // nodes always holds at least the root node from creation, so allMatch cannot pass on
            // an empty chain.
            if (state.nodes.values().stream().allMatch(node -> node.resolved)) {
                iterator.remove();
            }
        }
    }

    /**
     * lastPosition follows the eye position only while the target lives. After death, links and
     * lines keep pointing at the last known spot.
     */
    private static void updateAirAnchors(AirStrikeState state) {
        for (AirChainNode node : state.nodes.values()) {
            if (node.target.isAlive() && !node.target.isRemoved()) {
                node.lastPosition = node.target.getEyePosition();
            }
        }
    }

    /**
     * Adds at most one node per call and returns right after. nextExpansionTick is then set to
     * now+1, so a chain grows by at most one target per tick. If no candidate turns up, the tick
     * stays where it was and the search runs again next tick.
     */
    private static void extendAirChain(AirStrikeState state, long now) {
        if (now < state.nextExpansionTick) {
            return;
        }
        // The parents are copied because addAirTarget inserts into nodes. LinkedHashMap order
        // means earlier captures get to branch first.
        List<AirChainNode> parents = new ArrayList<>(state.nodes.values());
        for (AirChainNode parent : parents) {
            // A parent that died before its strike is marked resolved, so it never deals damage
            // and cannot add children.
            if (!parent.target.isAlive() || parent.target.isRemoved()) {
                parent.resolved = true;
                continue;
            }
            // A parent may branch only while it is unresolved, before its own strike tick, and
            // while children < rank. The children get rank minus 1, so a rank-4 root can grow at
            // most 1+4+12+24+24 = 65 nodes.
            if (parent.resolved || now >= parent.resolveTick || parent.rank <= 0
                    || parent.children >= parent.rank) {
                continue;
            }
            // Picks the closest Enemy within 15 blocks of the parent that passes isValidTarget and
            // is not already in this chain. UUID keys stop an entity from being chained twice.
            LivingEntity candidate = state.level.getEntitiesOfClass(LivingEntity.class,
                            parent.target.getBoundingBox().inflate(AIR_CHAIN_RADIUS),
                            entity -> isSecondaryHostileTarget(state.caster, entity) && !state.nodes.containsKey(entity.getUUID()))
                    .stream()
                    .min(Comparator.comparingDouble(parent.target::distanceToSqr))
                    .orElse(null);
            if (candidate == null) {
                continue;
            }
            addAirTarget(state, candidate, parent, parent.rank - 1, now);
            parent.children++;
            state.nextExpansionTick = now + 1L;
            return;
        }
    }

    /**
     * Every node strikes AIR_CAPTURE_TICKS after its own capture, so strikes land in the order
     * targets were caught. Until then the target is pinned and its attacks are suppressed. The
     * pitch rises as rank falls: 1.45 at rank 4 and 1.45+4*0.08 = 1.77 at rank 0.
     */
    private static void addAirTarget(AirStrikeState state, LivingEntity target, AirChainNode parent, int rank, long chainedTick) {
        AirChainNode node = new AirChainNode(target, parent, rank, chainedTick + AIR_CAPTURE_TICKS);
        state.nodes.put(target.getUUID(), node);
        immobilize(state.level, target, AIR_CAPTURE_TICKS, true);
        particles(state.level, ParticleTypes.ELECTRIC_SPARK, target, 38, 0.75D, 0.16D);
        particles(state.level, ParticleTypes.END_ROD, target, 12, 0.55D, 0.07D);
        sound(state.level, target, SoundEvents.BEACON_POWER_SELECT, 0.65F, 1.45F + (4 - rank) * 0.08F);
    }

    /**
     * Draws a spark line from parent to child for every unresolved node that is not the root.
     * particleLine places 11 points for 10 segments.
     */
    private static void renderAirLinks(AirStrikeState state) {
        for (AirChainNode node : state.nodes.values()) {
            if (!node.resolved && node.parent != null) {
                particleLine(state.level, ParticleTypes.ELECTRIC_SPARK, node.parent.lastPosition, node.lastPosition, 10);
            }
        }
    }

    /**
     * A node is marked resolved before the alive check, so a dead target is never tried again.
     * strikeIndex makes the first strike in a tick louder: 1.80 against 1.20.
     */
    private static void resolveReadyAirTargets(AirStrikeState state, long now) {
        int strikeIndex = 0;
        for (AirChainNode node : state.nodes.values()) {
            if (node.resolved || now < node.resolveTick) {
                continue;
            }
            node.resolved = true;
            LivingEntity target = node.target;
            if (!target.isAlive() || target.isRemoved()) {
                continue;
            }
            // The bolt is visual only, so vanilla lightning adds no damage or fire. The real
            // damage is the dealDamage call below, using the lightning damage type.
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(state.level);
            if (bolt != null) {
                bolt.setVisualOnly(true);
                bolt.setPos(target.getX(), target.getY(), target.getZ());
                state.level.addFreshEntity(bolt);
            }
            // Only the root node allows return damage. While chained nodes are hit, any damage
            // that reaches the caster is cancelled.
            dealDamage(state.level, state.caster, target, DamageTypes.LIGHTNING_BOLT,
                    state.damage, node.parent == null);
            sound(state.level, target, SoundEvents.LIGHTNING_BOLT_IMPACT,
                    strikeIndex++ == 0 ? 1.80F : 1.20F, 0.96F);
            particles(state.level, ParticleTypes.ELECTRIC_SPARK, target, 88, 1.0D, 0.32D);
            particles(state.level, ParticleTypes.END_ROD, target, 28, 0.75D, 0.12D);
            particles(state.level, ParticleTypes.FLASH, target, 2, 0.20D, 0.0D);
        }
    }

    /**
     * Keeps one state per entity UUID. A repeat call only pushes the movement expiry later and
     * keeps the first anchor position. A state left over from another level is replaced.
     * hurtMarked makes the zeroed velocity go out to clients.
     */
    private static void immobilize(ServerLevel level, LivingEntity target, int durationTicks, boolean suppressAttacks) {
        long expireTick = level.getGameTime() + durationTicks;
        ImmobilizationState state = IMMOBILIZATIONS.get(target.getUUID());
        if (state == null || state.target.level() != level) {
            state = new ImmobilizationState(level, target, target.position(), expireTick);
            IMMOBILIZATIONS.put(target.getUUID(), state);
        } else {
            state.movementExpireTick = Math.max(state.movementExpireTick, expireTick);
        }
        if (suppressAttacks) {
            state.attackExpireTick = Math.max(state.attackExpireTick, expireTick);
            // The mob's own NoAi value is saved only on the first suppression, so a stacked
            // capture cannot overwrite it with the true value this code set.
            if (target instanceof Mob mob && !state.aiSuppressed) {
                state.originalNoAi = mob.isNoAi();
                state.aiSuppressed = true;
                mob.setNoAi(true);
            }
        }
        target.setDeltaMovement(Vec3.ZERO);
        target.hurtMarked = true;
    }

    /**
     * An entry is dropped, and AI given back, when the target dies, is removed, changes level, or
     * reaches movement expiry. Otherwise the target is snapped back to its anchor each tick, with
     * fall distance reset and navigation stopped.
     */
    private static void tickImmobilizations() {
        Iterator<ImmobilizationState> iterator = IMMOBILIZATIONS.values().iterator();
        while (iterator.hasNext()) {
            ImmobilizationState state = iterator.next();
            LivingEntity target = state.target;
            long now = target.level().getGameTime();
            if (!target.isAlive() || target.isRemoved() || target.level() != state.level
                    || now >= state.movementExpireTick) {
                state.restoreAi();
                iterator.remove();
                continue;
            }
            // The attack-suppression window can end before the movement window. AI comes back
            // then, while the pin stays until movement expiry.
            if (state.aiSuppressed && now >= state.attackExpireTick) {
                state.restoreAi();
            }
            target.setDeltaMovement(Vec3.ZERO);
            target.setPos(state.position.x, state.position.y, state.position.z);
            target.fallDistance = 0.0F;
            target.hurtMarked = true;
            if (target instanceof Mob mob) {
                mob.getNavigation().stop();
            }
        }
    }

    /**
     * Sets the last hurting player now and records how long to keep it. An existing entry is
     * replaced only by a later expiry, and that replacement also switches credit to the newer
     * caster.
     */
    private static void preserveKillCredit(ServerLevel level, ServerPlayer caster, LivingEntity target, int durationTicks) {
        target.setLastHurtByPlayer(caster);
        long expireTick = level.getGameTime() + durationTicks;
        KillCreditState existing = KILL_CREDITS.get(target.getUUID());
        if (existing == null || existing.expireTick < expireTick) {
            KILL_CREDITS.put(target.getUUID(), new KillCreditState(target, caster, expireTick));
        }
    }

    /**
     * Sets the last hurting player again every tick until expiry or death, so credit stays with
     * the caster for the whole damage-over-time effect.
     */
    private static void tickKillCredits() {
        Iterator<KillCreditState> iterator = KILL_CREDITS.values().iterator();
        while (iterator.hasNext()) {
            KillCreditState state = iterator.next();
            LivingEntity target = state.target;
            if (!target.isAlive() || target.isRemoved() || target.level().getGameTime() >= state.expireTick) {
                iterator.remove();
                continue;
            }
            target.setLastHurtByPlayer(state.caster);
        }
    }

    /**
     * At expiry, all of this cast's vexes are dismissed and the state is dropped. Until then the
     * anchor follows the first vex while it lives, and later vexes spawn at its last known spot.
     */
    private static void tickConjurations() {
        Iterator<ConjurationState> iterator = CONJURATIONS.values().iterator();
        while (iterator.hasNext()) {
            ConjurationState state = iterator.next();
            long now = state.level.getGameTime();
            if (now >= state.absoluteExpireTick) {
                discardVexes(state.castId);
                iterator.remove();
                continue;
            }
            if (state.anchorVex != null && state.anchorVex.isAlive() && !state.anchorVex.isRemoved()) {
                state.anchorPosition = state.anchorVex.position();
            }
            // A while loop catches up if several spawn times have passed. Adding the interval
            // keeps the schedule fixed, and it still moves forward when spawnVex could not create
            // a vex.
            while (state.spawnedCount < state.maximumVexes && now >= state.nextSpawnTick) {
                spawnVex(state);
                state.nextSpawnTick += VEX_SPAWN_INTERVAL;
            }
        }
    }

    /**
     * The first vex appears at the target's mid-height and later ones at the anchor. Limited life
     * and the speed effect both match the ticks left in the cast, with a minimum of 1. The tags
     * copy the state into the entity, and the vex goes into VEXES and targets the primary target
     * if it is alive.
     */
    private static void spawnVex(ConjurationState state) {
        ServerLevel level = state.level;
        Vex vex = EntityType.VEX.create(level);
        if (vex == null) {
            return;
        }
        Vec3 spawnPosition = state.spawnedCount == 0
                ? state.target.position().add(0.0D, state.target.getBbHeight() * 0.5D, 0.0D)
                : state.anchorPosition;
        vex.setPos(spawnPosition.x, spawnPosition.y, spawnPosition.z);
        vex.setBoundOrigin(BlockPos.containing(spawnPosition));
        int remainingTicks = (int) Math.max(1L, state.absoluteExpireTick - level.getGameTime());
        vex.setLimitedLife(remainingTicks);
        vex.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, remainingTicks, 2, false, false, true));
        AttributeInstance attackDamage = vex.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackDamage != null) {
            attackDamage.setBaseValue(VEX_ATTACK_DAMAGE);
        }
        vex.getPersistentData().putBoolean(SUMMONED_VEX_TAG, true);
        vex.getPersistentData().putUUID(VEX_TARGET_TAG, state.target.getUUID());
        vex.getPersistentData().putUUID(VEX_CAST_TAG, state.castId);
        vex.getPersistentData().putUUID(VEX_CASTER_TAG, state.caster.getUUID());
        vex.getPersistentData().putLong(VEX_EXPIRE_TAG, state.absoluteExpireTick);
        level.addFreshEntity(vex);
        VexState vexState = new VexState(vex, state.target, state.caster, state.castId, state.absoluteExpireTick);
        VEXES.put(vex.getUUID(), vexState);
        if (state.target.isAlive() && !state.target.isRemoved()) {
            vex.setTarget(state.target);
        }
        // Only the first vex becomes the anchor that later spawns follow.
        if (state.spawnedCount == 0) {
            state.anchorVex = vex;
            state.anchorPosition = vex.position();
        }
        state.spawnedCount++;
        sound(level, vex, SoundEvents.VEX_CHARGE, 0.90F, 0.86F);
        particles(level, ParticleTypes.PORTAL, vex, 34, 0.65D, 0.16D);
        particles(level, ParticleTypes.SOUL, vex, 14, 0.45D, 0.05D);
    }

    /**
     * Drops entries for dead or removed vexes and dismisses expired ones. Each vex otherwise keeps
     * the primary target while it is alive and in the same level. After that it keeps a valid
     * current hostile, or else takes the nearest hostile or nothing, and setTarget is called only
     * when the choice changes.
     */
    private static void tickVexes() {
        Iterator<VexState> iterator = VEXES.values().iterator();
        while (iterator.hasNext()) {
            VexState state = iterator.next();
            Vex vex = state.vex();
            if (vex.isRemoved() || !vex.isAlive()) {
                iterator.remove();
                continue;
            }
            if (vex.level().getGameTime() >= state.absoluteExpireTick) {
                dismissVex(vex);
                iterator.remove();
                continue;
            }
            LivingEntity target = state.target();
            LivingEntity desiredTarget;
            if (target != null && target.isAlive() && !target.isRemoved() && target.level() == vex.level()) {
                desiredTarget = target;
            } else {
                desiredTarget = isSecondaryVexTarget(vex.getTarget()) ? vex.getTarget() : nearestHostile(vex);
            }
            if (vex.getTarget() != desiredTarget) {
                vex.setTarget(desiredTarget);
            }
        }
    }

    /**
     * Closest valid hostile within 16 blocks of the vex, never another summoned vex. Returns null
     * when there is none.
     */
    private static LivingEntity nearestHostile(Vex vex) {
        return vex.level().getEntitiesOfClass(LivingEntity.class,
                        vex.getBoundingBox().inflate(VEX_SEARCH_RADIUS),
                        OffensiveChargeRuntime::isSecondaryVexTarget)
                .stream()
                .min(Comparator.comparingDouble(vex::distanceToSqr))
                .orElse(null);
    }

    /**
     * Secondary targets must be Enemy and alive, and must not be summoned vexes, so summoned vexes
     * never fight each other.
     */
    private static boolean isSecondaryVexTarget(LivingEntity target) {
        return target instanceof Enemy && target.isAlive() && !target.isRemoved()
                && !(target instanceof Vex vex && vex.getPersistentData().getBoolean(SUMMONED_VEX_TAG));
    }

    /**
     * Filters target changes for tracked summoned vexes. While the primary target lives, any other
     * proposal is vetoed; after that, only valid hostiles are allowed. A null proposal, which
     * clears the target, always passes, and untracked vexes are left alone.
     */
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            return;
        }
        if (!(event.getEntity() instanceof Vex vex) || !vex.getPersistentData().getBoolean(SUMMONED_VEX_TAG)) {
            return;
        }
        VexState state = VEXES.get(vex.getUUID());
        if (state == null) {
            return;
        }
        LivingEntity proposed = event.getNewAboutToBeSetTarget();
        if (proposed == null) {
            return;
        }
        LivingEntity primary = state.target();
        if (primary != null && primary.isAlive() && !primary.isRemoved()) {
            if (proposed != primary) {
                event.setNewAboutToBeSetTarget(null);
            }
        } else if (!isSecondaryVexTarget(proposed)) {
            event.setNewAboutToBeSetTarget(null);
        }
    }

    /**
     * Removes every tracked vex of one cast, through the iterator so VEXES stays consistent while
     * it is being walked.
     */
    private static void discardVexes(UUID castId) {
        Iterator<VexState> iterator = VEXES.values().iterator();
        while (iterator.hasNext()) {
            VexState state = iterator.next();
            if (!state.castId().equals(castId)) {
                continue;
            }
            dismissVex(state.vex());
            iterator.remove();
        }
    }

    /**
     * Skips vexes that are already removed. The effects play only in a server level. discard
     * removes the vex without it dying.
     */
    private static void dismissVex(Vex vex) {
        if (vex.isRemoved()) {
            return;
        }
        if (vex.level() instanceof ServerLevel level) {
            sound(level, vex, SoundEvents.ILLUSIONER_MIRROR_MOVE, 1.00F, 1.35F);
            sound(level, vex, SoundEvents.VEX_DEATH, 0.70F, 1.20F);
            particles(level, ParticleTypes.POOF, vex, 28, 0.70D, 0.16D);
            particles(level, ParticleTypes.REVERSE_PORTAL, vex, 18, 0.55D, 0.06D);
            particles(level, ParticleTypes.WITCH, vex, 10, 0.45D, 0.04D);
        }
        vex.discard();
    }

    /**
     * A null player means every nearby client hears it, in the PLAYERS category. The Holder
     * overload handles sound constants exposed as registry holders.
     */
    private static void sound(ServerLevel level, Entity entity, SoundEvent sound, float volume, float pitch) {
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    private static void sound(ServerLevel level, Entity entity, Holder<SoundEvent> sound, float volume, float pitch) {
        level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), sound, SoundSource.PLAYERS, volume, pitch);
    }

    private static void particles(ServerLevel level, ParticleOptions particle, Entity entity, int count) {
        particles(level, particle, entity, count, 0.50D, 0.08D);
    }

    /**
     * Centres the burst at the entity's mid-height and scales spread by its bounding box, so
     * larger mobs get a wider cloud. For example, spread 1.0 on an entity 0.6 blocks wide gives an
     * x and z spread of 0.6.
     */
    private static void particles(ServerLevel level, ParticleOptions particle, Entity entity, int count,
            double spread, double speed) {
        level.sendParticles(particle, entity.getX(), entity.getY(0.5D), entity.getZ(), count,
                entity.getBbWidth() * spread, entity.getBbHeight() * spread, entity.getBbWidth() * spread, speed);
    }

    /**
     * Places segments+1 evenly spaced single particles, both ends included.
     */
    private static void particleLine(ServerLevel level, ParticleOptions particle, Vec3 start, Vec3 end, int segments) {
        Vec3 step = end.subtract(start).scale(1.0D / segments);
        for (int i = 0; i <= segments; i++) {
            Vec3 point = start.add(step.scale(i));
            level.sendParticles(particle, point.x, point.y, point.z, 1, 0.025D, 0.025D, 0.025D, 0.010D);
        }
    }

    /**
     * Runs in order: retaliation limits on the caster, then the severe-burn fire cancel, then
     * attacker-based rules. The retaliation step can cap the amount and still let the later steps
     * run.
     */
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            return;
        }
        // Applies only to damage landing on the caster while dealDamage runs. For example, with a
        // budget of 10, hits of 6 then 7 become 6 then 4, and any later hit is cancelled.
        if (activeRetaliation != null && event.getEntity().getUUID().equals(activeRetaliation.caster)) {
            if (!activeRetaliation.allowed) {
                event.setCanceled(true);
                return;
            }
            float permitted = Math.min(event.getAmount(), activeRetaliation.remaining);
            if (permitted <= 0.0F) {
                event.setCanceled(true);
                return;
            }
            event.setAmount(permitted);
            activeRetaliation.consume(permitted);
        }
        // Vanilla fire ticks are cancelled while the severe burn runs, so only that effect does
        // the burning damage.
        if (event.getSource().is(DamageTypes.ON_FIRE)
                && event.getEntity().hasEffect(ModEffects.SEVERE_FIRE_BURN)) {
            event.setCanceled(true);
            return;
        }
        LivingEntity attacker = responsibleAttacker(event.getSource());
        if (attacker == null) {
            return;
        }
        // Damage dealt by a summoned vex is credited to its caster when the tracked state knows
        // one.
        if (attacker instanceof Vex vex && vex.getPersistentData().getBoolean(SUMMONED_VEX_TAG)) {
            VexState vexState = VEXES.get(vex.getUUID());
            if (vexState != null && vexState.caster() != null) {
                event.getEntity().setLastHurtByPlayer(vexState.caster());
            }
        }
        // Captured air targets deal no damage at all, whether by melee or by their projectiles.
        if (isAttackSuppressed(attacker)) {
            event.setCanceled(true);
            return;
        }
        MobEffectInstance effect = attacker.getEffect(ModEffects.MANIPULATION_WEAKNESS);
        if (effect == null) {
            return;
        }
        // amplifier+1 gives back the charge count stored by manipulation. For example, a 3.0
        // reduction turns a 5-damage hit into 2. A 2-damage hit gives -1, so it is cancelled and
        // the victim heals 1.
        float reduction = manipulationReduction(effect.getAmplifier() + 1);
        float changed = event.getAmount() - reduction;
        if (changed > 0.0F) {
            event.setAmount(changed);
        } else {
            event.setCanceled(true);
            if (changed < 0.0F) {
                event.getEntity().heal(-changed);
            }
        }
    }

    /**
     * Prefers the causing entity when it is living. Otherwise it falls back to the owner of a
     * projectile that is the direct entity, and returns null for anything else.
     */
    private static LivingEntity responsibleAttacker(DamageSource source) {
        Entity causing = source.getEntity();
        if (causing instanceof LivingEntity living) {
            return living;
        }
        Entity direct = source.getDirectEntity();
        if (direct instanceof Projectile projectile
                && projectile.getOwner() instanceof LivingEntity owner) {
            return owner;
        }
        return null;
    }

    /**
     * Only air captures set attackExpireTick. Earth immobilizations leave it at 0, so those
     * targets can still attack.
     */
    private static boolean isAttackSuppressed(LivingEntity attacker) {
        ImmobilizationState state = IMMOBILIZATIONS.get(attacker.getUUID());
        return state != null && attacker.level().getGameTime() < state.attackExpireTick;
    }

    /**
     * While abjuration suppression is active, any beneficial effect is refused at application
     * time.
     */
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            return;
        }
        if (event.getEntity().hasEffect(ModEffects.ABJURATION_SUPPRESSION)
                && event.getEffectInstance().getEffect().value().isBeneficial()) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    /**
     * Summoned vexes drop no loot.
     */
    public static void onDrops(LivingDropsEvent event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            return;
        }
        if (event.getEntity().getPersistentData().getBoolean(SUMMONED_VEX_TAG)) {
            event.setCanceled(true);
        }
    }

    /**
     * Summoned vexes give no experience.
     */
    public static void onExperience(LivingExperienceDropEvent event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            return;
        }
        if (event.getEntity().getPersistentData().getBoolean(SUMMONED_VEX_TAG)) {
            event.setDroppedExperience(0);
        }
    }

    /**
     * Picks up a tagged vex that VEXES does not track, for example after the maps were cleared
     * while the entity stayed in the world. It is dismissed if the level's game time has passed
     * the stored expiry or a tag is missing. Otherwise its state, damage, speed and target are
     * rebuilt.
     */
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (!ReservesServerConfig.OFFENSIVE_CHARGE_EFFECTS.get()) {
            return;
        }
        if (!(event.getEntity() instanceof Vex vex) || vex.level().isClientSide
                || !vex.getPersistentData().getBoolean(SUMMONED_VEX_TAG)
                || VEXES.containsKey(vex.getUUID())) {
            return;
        }
        long expire = vex.getPersistentData().getLong(VEX_EXPIRE_TAG);
        if (!(vex.level() instanceof ServerLevel level) || level.getGameTime() >= expire
                || !vex.getPersistentData().hasUUID(VEX_TARGET_TAG)
                || !vex.getPersistentData().hasUUID(VEX_CAST_TAG)
                || !vex.getPersistentData().hasUUID(VEX_CASTER_TAG)) {
            dismissVex(vex);
            return;
        }
        // The target must be in this level and alive. The caster is found among online players
        // only and is null otherwise, in which case kill credit is skipped. The vex is not
        // re-added to CONJURATIONS, so no further vexes spawn for that cast.
        Entity target = level.getEntity(vex.getPersistentData().getUUID(VEX_TARGET_TAG));
        LivingEntity living = target instanceof LivingEntity found && found.isAlive() ? found : null;
        UUID castId = vex.getPersistentData().getUUID(VEX_CAST_TAG);
        ServerPlayer caster = level.getServer().getPlayerList()
                .getPlayer(vex.getPersistentData().getUUID(VEX_CASTER_TAG));
        VEXES.put(vex.getUUID(), new VexState(vex, living, caster, castId, expire));
        AttributeInstance attackDamage = vex.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attackDamage != null) {
            attackDamage.setBaseValue(VEX_ATTACK_DAMAGE);
        }
        int remainingTicks = (int) Math.max(1L, expire - level.getGameTime());
        vex.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, remainingTicks, 2, false, false, true));
        vex.setTarget(living != null ? living : nearestHostile(vex));
    }

    /**
     * AI is given back before the maps are cleared, so mobs are not saved with the NoAi flag this
     * runtime set. Vexes stay in the world and are picked up again through their tags.
     */
    public static void onServerStopping(ServerStoppingEvent event) {
        IMMOBILIZATIONS.values().forEach(ImmobilizationState::restoreAi);
        CONJURATIONS.clear();
        VEXES.clear();
        AIR_STRIKES.clear();
        IMMOBILIZATIONS.clear();
        KILL_CREDITS.clear();
    }

    /**
     * Damage budget for the caster during one dealDamage call. allowed false cancels every hit to
     * the caster, and remaining shrinks as hits land.
     */
    private static final class RetaliationContext {
        private final UUID caster;
        private final boolean allowed;
        private float remaining;

        private RetaliationContext(UUID caster, boolean allowed, float remaining) {
            this.caster = caster;
            this.allowed = allowed;
            this.remaining = remaining;
        }

        private UUID caster() {
            return caster;
        }

        private boolean allowed() {
            return allowed;
        }

        private float remaining() {
            return remaining;
        }

        /**
         * Floors at zero, so the next hit is cancelled instead of going negative.
         */
        private void consume(float amount) {
            remaining = Math.max(0.0F, remaining - amount);
        }
    }

    /**
     * Rejects dead targets, the caster, team allies in either direction, pets the caster owns,
     * ghosts the caster owns when the ghosts mod is loaded, and summoned vexes. Any other living
     * entity, hostile or not, passes.
     */
    public static boolean isValidTarget(ServerPlayer caster, LivingEntity target) {
        if (!target.isAlive() || target == caster || caster.isAlliedTo(target) || target.isAlliedTo(caster)) {
            return false;
        }
        if (target instanceof TamableAnimal tameable && tameable.isOwnedBy(caster)) {
            return false;
        }
        if (ModList.get().isLoaded("ghosts") && GhostsCompat.isOwnedGhost(caster, target)) {
            return false;
        }
        return target.getType() != EntityType.VEX
                || !target.getPersistentData().getBoolean(SUMMONED_VEX_TAG);
    }

    /**
     * The main target only needs isValidTarget. Splash targets must also be hostile.
     */
    private static boolean isAreaTarget(ServerPlayer caster, LivingEntity initial, LivingEntity candidate) {
        return candidate == initial
                ? isValidTarget(caster, candidate)
                : isSecondaryHostileTarget(caster, candidate);
    }

    private static boolean isSecondaryHostileTarget(ServerPlayer caster, LivingEntity target) {
        return target instanceof Enemy && isValidTarget(caster, target);
    }

    /**
     * The caster is both the direct and the causing entity, so responsibleAttacker sees the
     * player.
     */
    private static DamageSource chargeDamage(ServerLevel level, ResourceKey<DamageType> type, LivingEntity caster) {
        return level.damageSources().source(type, caster, caster);
    }

    private static boolean dealDamage(ServerLevel level, ServerPlayer caster, LivingEntity target,
            ResourceKey<DamageType> type, float amount) {
        return dealDamage(level, caster, target, type, amount, true);
    }

    /**
     * Sets player credit, then runs hurt inside a fresh retaliation context. The old context is
     * restored in finally, so an exception or a nested call still unwinds it correctly. Returns
     * what hurt returned.
     */
    private static boolean dealDamage(ServerLevel level, ServerPlayer caster, LivingEntity target,
            ResourceKey<DamageType> type, float amount, boolean allowReturnDamage) {
        target.setLastHurtByPlayer(caster);
        RetaliationContext previous = activeRetaliation;
        activeRetaliation = new RetaliationContext(caster.getUUID(), allowReturnDamage, MAX_RETURN_DAMAGE);
        try {
            return target.hurt(chargeDamage(level, type, caster), amount);
        } finally {
            activeRetaliation = previous;
        }
    }

    /**
     * Rises in a line to 0.495 at 99, then jumps to 1.0 at 100, so full strength needs 100 charges
     * or more. For example, 40 charges give 0.2.
     */
    private static float hostileMultiplier(int charges) {
        return charges >= 100 ? 1.0F : charges / 200.0F;
    }

    /**
     * healthAt100 times the multiplier; for example, 90 at 40 charges gives 18.
     */
    private static float scaledDamage(int charges, float healthAt100) {
        return healthAt100 * hostileMultiplier(charges);
    }

    /**
     * Seconds at full strength, converted to ticks and scaled, with a floor of 1. For example, 15
     * seconds at 10 charges gives 300*0.05 = 15 ticks.
     */
    private static int scaledBreakpointTicks(int charges, double secondsAt100) {
        return Math.max(1, (int) Math.round(secondsAt100 * 20.0D * hostileMultiplier(charges)));
    }

    /**
     * Below 100 this works out to one tick per charge, since charges*5*20/100 equals charges; 40
     * charges give 40 ticks. At 100 it jumps to 300 ticks.
     */
    private static int earthImmobilizationTicks(int charges) {
        if (charges >= 100) {
            return 300;
        }
        return Math.max(1, (int) Math.round((charges * 5.0D * 20.0D) / 100.0D));
    }

    /**
     * Rank is how many children the root may chain. Below 26 charges it is 0, so only the first
     * target is struck.
     */
    private static int airRootRank(int charges) {
        if (charges >= 100) {
            return 4;
        }
        if (charges >= 76) {
            return 3;
        }
        if (charges >= 51) {
            return 2;
        }
        if (charges >= 26) {
            return 1;
        }
        return 0;
    }

    /**
     * Ceiling of charges/20 with a minimum of 1. For example, 21 charges give 2 vexes and 99 give
     * 5, then 100 jumps to 10.
     */
    private static int vexCount(int charges) {
        if (charges >= 100) {
            return 10;
        }
        return Math.max(1, (charges + 19) / 20);
    }

    /**
     * Flat damage cut by charge band, rising in steps up to 5 at 81-99 and 10 at 100 or more.
     */
    private static float manipulationReduction(int charges) {
        if (charges >= 100) {
            return 10.0F;
        }
        if (charges >= 81) {
            return 5.0F;
        }
        if (charges >= 61) {
            return 4.0F;
        }
        if (charges >= 41) {
            return 3.0F;
        }
        if (charges >= 21) {
            return 2.0F;
        }
        return 1.0F;
    }

    /**
     * Linear interpolation capped at 100 charges. For example, FLAME with 28..72 at 50 charges
     * gives 28+round(44*50/100) = 50.
     */
    private static int scaledCount(int charges, int minimum, int maximum) {
        return minimum + (int) Math.round((maximum - minimum) * Math.min(100, charges) / 100.0D);
    }

    /**
     * Ticks between an air capture and its strike, and also how long the capture pins the target.
     */
    private static final int AIR_CAPTURE_TICKS = 100;
    /**
     * Keyed by cast id. The air strike map uses random ids, and the immobilization and kill-credit
     * maps use target UUIDs, so there is at most one of each per entity.
     */
    private static final Map<UUID, ConjurationState> CONJURATIONS = new HashMap<>();
    private static final Map<UUID, VexState> VEXES = new HashMap<>();
    private static final Map<UUID, AirStrikeState> AIR_STRIKES = new HashMap<>();
    private static final Map<UUID, ImmobilizationState> IMMOBILIZATIONS = new HashMap<>();
    private static final Map<UUID, KillCreditState> KILL_CREDITS = new HashMap<>();

    /**
     * Who gets credit for a target, and until which game tick.
     */
    private record KillCreditState(LivingEntity target, ServerPlayer caster, long expireTick) {
    }

    /**
     * Pin state for one entity: the anchor position, separate movement and attack expiry ticks,
     * and the mob's NoAi value saved before suppression.
     */
    private static final class ImmobilizationState {
        private final ServerLevel level;
        private final LivingEntity target;
        private final Vec3 position;
        private long movementExpireTick;
        /**
         * Stays 0 unless an air capture sets it, which leaves attacks allowed.
         */
        private long attackExpireTick;
        private boolean aiSuppressed;
        /**
         * Means something only while aiSuppressed is true.
         */
        private boolean originalNoAi;

        private ImmobilizationState(ServerLevel level, LivingEntity target, Vec3 position, long movementExpireTick) {
            this.level = level;
            this.target = target;
            this.position = position;
            this.movementExpireTick = movementExpireTick;
        }

        /**
         * Safe to call more than once: it writes NoAi back only if it was suppressed, then clears
         * the flag.
         */
        private void restoreAi() {
            if (aiSuppressed && target instanceof Mob mob) {
                mob.setNoAi(originalNoAi);
            }
            aiSuppressed = false;
        }
    }

    /**
     * One air chain: a fixed per-node damage, the caster, and the nodes in capture order, keyed by
     * target UUID.
     */
    private static final class AirStrikeState {
        private final ServerLevel level;
        private final ServerPlayer caster;
        private final float damage;
        private final Map<UUID, AirChainNode> nodes = new LinkedHashMap<>();
        /**
         * The earliest tick at which extendAirChain may add the next node.
         */
        private long nextExpansionTick;

        private AirStrikeState(ServerLevel level, ServerPlayer caster, float damage, long nextExpansionTick) {
            this.level = level;
            this.caster = caster;
            this.damage = damage;
            this.nextExpansionTick = nextExpansionTick;
        }
    }

    /**
     * rank caps how many children this node may add, and children counts those it has added.
     * resolved is set once it has struck or its target has died.
     */
    private static final class AirChainNode {
        private final LivingEntity target;
        private final AirChainNode parent;
        private final int rank;
        private final long resolveTick;
        private int children;
        private boolean resolved;
        private Vec3 lastPosition;

        private AirChainNode(LivingEntity target, AirChainNode parent, int rank, long resolveTick) {
            this.target = target;
            this.parent = parent;
            this.rank = rank;
            this.resolveTick = resolveTick;
            lastPosition = target.getEyePosition();
        }
    }

    /**
     * Cast-wide vex spawning schedule. anchorPosition starts at the target's position until the
     * first vex replaces it.
     */
    private static final class ConjurationState {
        private final ServerLevel level;
        private final LivingEntity target;
        private final ServerPlayer caster;
        private final UUID castId;
        private final long absoluteExpireTick;
        private final int maximumVexes;
        private long nextSpawnTick;
        private int spawnedCount;
        private Vex anchorVex;
        private Vec3 anchorPosition;

        private ConjurationState(ServerLevel level, LivingEntity target, ServerPlayer caster, UUID castId,
                long absoluteExpireTick, long nextSpawnTick, int maximumVexes) {
            this.level = level;
            this.target = target;
            this.caster = caster;
            this.castId = castId;
            this.absoluteExpireTick = absoluteExpireTick;
            this.nextSpawnTick = nextSpawnTick;
            this.maximumVexes = maximumVexes;
            this.anchorPosition = target.position();
        }
    }

    /**
     * Per-vex tracking built at spawn or from saved tags. target and caster may be null when
     * rebuilt from tags.
     */
    private record VexState(Vex vex, LivingEntity target, ServerPlayer caster, UUID castId,
            long absoluteExpireTick) {
    }
}
