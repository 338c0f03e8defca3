/*
 * Keeps pending contingency spells in a static in-memory map with at most one entry per player,
 * charge type and boundary. put records a resolver with an expiry tick and an activation
 * allowance, and shows a matching status effect for the same duration. onChanged receives a charge
 * value before and after a change; when the value drops to 0 or rises to MAX, trigger casts the
 * stored resolver on the player, counts the use and removes the entry once its allowance is spent.
 * onServerTick drops every entry when contingencies are switched off, drops entries whose type is
 * disabled, and sweeps expired entries once per second.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.SpellResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ChargeContingencyStore {
    /**
     * A later put for the same player, type and boundary replaces the earlier entry, which also
     * resets its activation count.
     */
    private static final Map<Key, Stored> ACTIVE = new HashMap<>();

    private ChargeContingencyStore() {}

    static void put(
            ServerPlayer player,
            ChargeType type,
            ChargeBoundary boundary,
            SpellResolver resolver,
            int duration,
            int extraActivations) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                || !ReservesServerConfig.CHARGE_CONTINGENCIES.get()
                || !ReservesServerConfig.isChargeTypeEnabled(type))
            return;
        // The duration is raised to at least one tick; at server tick 5000 with a duration of
        // 2000, the entry expires after tick 7000.
        long expiresAt = player.getServer().getTickCount() + Math.max(1, duration);
        ACTIVE.put(
                new Key(player.getUUID(), type, boundary),
                new Stored(resolver, expiresAt, Math.max(0, extraActivations)));
        // The effect lasts as long as the entry, with amplifier 0, not ambient, no particles and a
        // visible icon.
        player.addEffect(new MobEffectInstance(
                ModEffects.get(type, boundary),
                Math.max(1, duration),
                0,
                false,
                false,
                true));
    }

    static void onChanged(ServerPlayer player, ChargeType type, int previous, int current) {
        if (!ReservesServerConfig.CHARGE_CONTINGENCIES.get()
                || !ReservesServerConfig.isChargeTypeEnabled(type))
            return;
        // Only a crossing counts: 5 to 0 fires MINIMUM, while 0 to 0 does not, so repeated updates
        // at a boundary do not fire twice.
        if (previous > 0 && current == 0) trigger(player, type, ChargeBoundary.MINIMUM);
        // Likewise 90 to 100 fires MAXIMUM but 100 to 100 does not; since MAX is 100, at most one
        // boundary fires per call.
        if (previous < ChargeData.MAX && current == ChargeData.MAX)
            trigger(player, type, ChargeBoundary.MAXIMUM);
    }

    private static void trigger(ServerPlayer player, ChargeType type, ChargeBoundary boundary) {
        Key key = new Key(player.getUUID(), type, boundary);
        Stored stored = ACTIVE.get(key);
        if (stored == null) return;
        // Expiry is checked here too, because the sweep runs only every 20 ticks; an entry that
        // has run out is dropped and its effect removed without casting.
        if (stored.expiresAt < player.getServer().getTickCount()) {
            ACTIVE.remove(key);
            player.removeEffect(ModEffects.get(type, boundary));
            return;
        }
        // With extraActivations of 0 the first trigger makes activations 1, which exceeds it, so
        // the entry goes; with 2 it fires three times.
        stored.activations++;
        if (stored.activations > stored.extraActivations) {
            // The entry is removed before the cast, so a charge change caused by the cast itself
            // cannot find it again on its last use.
            ACTIVE.remove(key);
            player.removeEffect(ModEffects.get(type, boundary));
        }
        // The same resolver object is resolved on each activation, with the player as the hit
        // entity.
        stored.resolver.onResolveEffect(player.level(), new EntityHitResult(player));
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        if (!ReservesServerConfig.CHARGE_CONTINGENCIES.get()) {
            ACTIVE.clear();
            return;
        }
        // Runs every tick, so disabling one charge type stops its pending contingencies within a
        // tick.
        ACTIVE.keySet().removeIf(key -> !ReservesServerConfig.isChargeTypeEnabled(key.type()));
        // Expired entries are swept once per second.
        if (event.getServer().getTickCount() % 20 != 0) return;
        long now = event.getServer().getTickCount();
        Iterator<Stored> iterator = ACTIVE.values().iterator();
        while (iterator.hasNext()) {
            // The comparison is strict, so an entry whose expiry equals the current tick survives
            // this sweep.
            if (iterator.next().expiresAt < now) iterator.remove();
        }
    }

    private record Key(UUID player, ChargeType type, ChargeBoundary boundary) {}

    /**
     * activations starts at 0 and is the only field that changes after construction.
     */
    private static final class Stored {
        private final SpellResolver resolver;
        private final long expiresAt;
        private final int extraActivations;
        private int activations;

        private Stored(SpellResolver resolver, long expiresAt, int extraActivations) {
            this.resolver = resolver;
            this.expiresAt = expiresAt;
            this.extraActivations = extraActivations;
        }
    }
}
