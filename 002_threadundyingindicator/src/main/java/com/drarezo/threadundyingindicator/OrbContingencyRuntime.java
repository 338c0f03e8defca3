/*
 * Arms and fires contingency spells stored on the orb the player has equipped, reacting to server
 * events. When a contingency effect is added, its spell is copied into the orb's
 * CONTINGENCY_SPELLS component and the live effect is removed on the player's next tick. Each
 * player tick prunes entries whose thread perk is gone and checks the fall and timed conditions;
 * damage, heal, teleport, death and charge-boundary events check the other kinds. Every path ends
 * in trigger, which gates on the installed perk and a per-player, per-kind cooldown before
 * decoding and casting the spell. The three static collections are shared across all players and
 * live only in memory.
 */
package com.drarezo.threadundyingindicator;

import com.alexthw.sauce.registry.ModRegistry;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class OrbContingencyRuntime {

    /**
     * Player UUID to the kind armed this tick; the next tick consumes it and strips the
     * contingency effect only if the effect is still of that kind.
     */
    private static final Map<UUID, ContingencyThreadKind> PENDING_EFFECT_REMOVAL = new HashMap<>();
    /**
     * Players whose current fall has already fired FALL, so a fall fires once; cleared on landing
     * or when no orb is equipped.
     */
    private static final Set<UUID> FALL_TRIGGERED = new HashSet<>();
    /**
     * Server tick count before which a player's kind cannot fire again; expired entries are purged
     * every 200 ticks in onPlayerTick.
     */
    private static final Map<CooldownKey, Long> COOLDOWN_UNTIL = new HashMap<>();
    /**
     * 100 ticks is five seconds at the standard 20 ticks per second.
     */
    private static final int THREAD_COOLDOWN_TICKS = 100;

    private OrbContingencyRuntime() {
    }

    public static void onContingencyAdded(MobEffectEvent.Added event) {
        if (!enabled()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // A null capture means the added effect carries no contingency this code can read.
        NEGContingencyCompat.Capture captured = NEGContingencyCompat.capture(event.getEffectInstance());
        if (captured == null) {
            return;
        }
        ItemStack orb = equippedOrb(player);
        // A kind is only armed when the orb has the matching thread perk.
        if (orb.isEmpty() || !installed(orb).contains(captured.kind())) {
            return;
        }
        // Only TIME gets a schedule, measured in level game time: with game time 1000 and duration
        // 200, the first fire is due at 1200.
        long nextTrigger = captured.kind() == ContingencyThreadKind.TIME
                ? player.serverLevel().getGameTime() + captured.duration()
                : 0L;
        ContingencySpellData contingencies = orb.getOrDefault(ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY);
        if (contingencies.has(captured.kind())) {
            // Keep the spell already captured for this kind; later casts
            // do not overwrite it.
            return;
        }
        orb.set(ModComponents.CONTINGENCY_SPELLS.get(), contingencies.with(captured.kind(),
                new ContingencySpellData.Entry(captured.spell().toBinaryBase64(),
                        captured.duration(), nextTrigger, captured.conditionAmplifier())));
        // Removal waits for the next tick, where the effect is removed only if it still has this
        // kind.
        PENDING_EFFECT_REMOVAL.put(player.getUUID(), captured.kind());
        player.displayClientMessage(Component.translatable("message.reserves.contingency_armed",
                Component.translatable(captured.kind().translationKey())), true);
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!enabled()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        UUID id = player.getUUID();
        // Cooldowns use the server tick count, the same clock trigger uses, not the level game
        // time used by TIME.
        long now = player.getServer().getTickCount();
        if (now % 200L == 0L) {
            COOLDOWN_UNTIL.entrySet().removeIf(entry -> entry.getValue() <= now);
        }

        // Calling remove both reads and clears the pending kind, so each armed effect is checked
        // once.
        ContingencyThreadKind pending = PENDING_EFFECT_REMOVAL.remove(id);
        if (pending != null) {
            MobEffectInstance active = player.getEffect(ModRegistry.CONTINGENCY);
            if (active != null && NEGContingencyCompat.kind(active) == pending) {
                NEGContingencyCompat.removeEffect(player);
            }
        }

        ItemStack orb = equippedOrb(player);
        if (orb.isEmpty()) {
            FALL_TRIGGERED.remove(id);
            return;
        }
        Set<ContingencyThreadKind> installed = installed(orb);
        ContingencySpellData contingencies = orb.getOrDefault(ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY);
        // The component is rewritten only when retain returns a different instance, which avoids a
        // write on every tick.
        ContingencySpellData retained = contingencies.retain(installed);
        if (retained != contingencies) {
            orb.set(ModComponents.CONTINGENCY_SPELLS.get(), retained);
            contingencies = retained;
        }

        ContingencySpellData.Entry fall = contingencies.get(ContingencyThreadKind.FALL);
        // FALL fires once the fall passes 5 blocks plus the amplifier, e.g. amplifier 2 fires past
        // 7 blocks; add returns false while the player is already marked, so it cannot fire again
        // until they land.
        if (player.onGround() || player.fallDistance <= 0.0F) {
            FALL_TRIGGERED.remove(id);
        } else if (fall != null && player.fallDistance > 5.0F + fall.conditionAmplifier()
                && FALL_TRIGGERED.add(id)) {
            trigger(player, orb, ContingencyThreadKind.FALL);
        }

        ContingencySpellData.Entry timed = contingencies.get(ContingencyThreadKind.TIME);
        // An entry with no schedule yet is given one, game time plus interval, instead of firing
        // at once.
        if (timed != null && timed.intervalTicks() > 0 && timed.nextTrigger() <= 0L) {
            orb.set(ModComponents.CONTINGENCY_SPELLS.get(), contingencies.with(
                    ContingencyThreadKind.TIME,
                    timed.withNextTrigger(player.serverLevel().getGameTime()
                            + timed.intervalTicks())));
        } else if (timed != null && timed.intervalTicks() > 0
                && player.serverLevel().getGameTime() >= timed.nextTrigger()) {
            // The entry is rescheduled from the current game time whether or not trigger cast
            // anything, e.g. interval 200 at time 5000 gives 5200.
            trigger(player, orb, ContingencyThreadKind.TIME);
            // Re-reading the component keeps the orb's current entries for the other kinds in the
            // rewrite.
            ContingencySpellData updated = orb.getOrDefault(ModComponents.CONTINGENCY_SPELLS.get(),
                    ContingencySpellData.EMPTY);
            orb.set(ModComponents.CONTINGENCY_SPELLS.get(), updated.with(
                    ContingencyThreadKind.TIME,
                    timed.withNextTrigger(player.serverLevel().getGameTime()
                            + timed.intervalTicks())));
        }
    }

    public static void onIncomingDamage(LivingDamageEvent.Pre event) {
        if (!enabled()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Runs in the Pre phase, so FIRE fires before the fire damage is applied.
        if (event.getSource().is(DamageTypeTags.IS_FIRE)) {
            trigger(player, ContingencyThreadKind.FIRE);
        }
    }

    public static void onDamagePost(LivingDamageEvent.Post event) {
        if (!enabled()) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Fully absorbed or cancelled hits do not test HEALTH.
        if (event.getNewDamage() <= 0.0F) {
            return;
        }
        ItemStack orb = equippedOrb(player);
        if (orb.isEmpty()) {
            return;
        }
        ContingencySpellData.Entry entry = orb.getOrDefault(ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY).get(ContingencyThreadKind.HEALTH);
        // The threshold is (2 + amplifier) tenths of max health: max 20 with amplifier 1 fires at
        // 6 health or below.
        if (entry != null && player.getHealth() <= player.getMaxHealth()
                * (2.0F + entry.conditionAmplifier()) / 10.0F) {
            trigger(player, orb, ContingencyThreadKind.HEALTH);
        }
    }

    public static void onHeal(LivingHealEvent event) {
        if (!enabled()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player && event.getAmount() > 0.0F) {
            trigger(player, ContingencyThreadKind.HEAL);
        }
    }

    public static void onTeleport(EntityTeleportEvent event) {
        if (!enabled()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            trigger(player, ContingencyThreadKind.BLINK);
        }
    }

    public static void onDeath(LivingDeathEvent event) {
        if (!enabled()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            trigger(player, ContingencyThreadKind.DEATH);
        }
    }

    public static void onChargeChanged(ServerPlayer player, ChargeType type, int old, int current) {
        if (!enabled() || !ReservesServerConfig.isChargeTypeEnabled(type)) {
            return;
        }
        ChargeBoundary boundary = null;
        // Leaving a positive value for 0 is the minimum boundary; the maximum check runs second,
        // so it wins if both held.
        if (old > 0 && current == 0) {
            boundary = ChargeBoundary.MINIMUM;
        }
        if (old < ChargeData.MAX && current == ChargeData.MAX) {
            boundary = ChargeBoundary.MAXIMUM;
        }
        if (boundary == null) {
            return;
        }
        // Only the first kind matching this type and boundary fires.
        for (ContingencyThreadKind kind : ContingencyThreadKind.values()) {
            if (kind.matches(type, boundary)) {
                trigger(player, kind);
                return;
            }
        }
    }

    private static void trigger(ServerPlayer player, ContingencyThreadKind kind) {
        trigger(player, equippedOrb(player), kind);
    }

    /**
     * Checks run from cheapest to costliest, and a failed check returns without starting the
     * cooldown.
     */
    private static void trigger(ServerPlayer player, ItemStack orb, ContingencyThreadKind kind) {
        UUID id = player.getUUID();
        if (orb.isEmpty() || !installed(orb).contains(kind)) {
            return;
        }
        CooldownKey cooldown = new CooldownKey(id, kind);
        long now = player.getServer().getTickCount();
        if (COOLDOWN_UNTIL.getOrDefault(cooldown, 0L) > now) {
            return;
        }
        ContingencySpellData.Entry entry = orb.getOrDefault(ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY).get(kind);
        if (entry == null || entry.spell().isBlank()) {
            return;
        }
        try {
            Spell spell = Spell.fromBinaryBase64(entry.spell());
            if (spell == null || spell.isEmpty()) {
                return;
            }
            // The spell is cast with no casting item and resolved on the player's own position.
            SpellContext context = SpellContext.fromEntity(spell, player, ItemStack.EMPTY);
            SpellResolver resolver = new SpellResolver(context);
            if (!resolver.canCast(player)) {
                return;
            }

            // Only a spell that can actually be cast starts the thread's cooldown.
            COOLDOWN_UNTIL.put(cooldown, now + THREAD_COOLDOWN_TICKS);
            resolver.onResolveEffect(player.serverLevel(), new EntityHitResult(player));
            // Mana is spent after the effect resolves; canCast was checked above.
            resolver.expendMana();
        } catch (RuntimeException | LinkageError exception) {
            Reserves.LOGGER.error("Could not trigger the {} contingency stored on {}'s orb.",
                    kind.id(), player.getGameProfile().getName(), exception);
        }
    }

    /**
     * Map key for COOLDOWN_UNTIL; the record compares both the player and the kind.
     */
    private record CooldownKey(UUID player, ContingencyThreadKind kind) {
    }

    private static ItemStack equippedOrb(Player player) {
        return CuriosCompat.chargeOrb(player);
    }

    /**
     * Returns an empty set when the feature is off or the orb has no perk holder; otherwise it
     * holds each enabled kind of any ContingencyThreadPerk on the orb, and the EnumSet merges
     * duplicate perks.
     */
    public static Set<ContingencyThreadKind> installed(ItemStack orb) {
        if (!enabled()) {
            return Set.of();
        }
        ArmorPerkHolder holder = PerkUtil.getPerkHolder(orb);
        if (holder == null) {
            return Set.of();
        }
        EnumSet<ContingencyThreadKind> result = EnumSet.noneOf(ContingencyThreadKind.class);
        holder.getPerks().stream()
                .filter(ContingencyThreadPerk.class::isInstance)
                .map(ContingencyThreadPerk.class::cast)
                .map(ContingencyThreadPerk::kind)
                .filter(ContingencyThreadKind::isEnabled)
                .forEach(result::add);
        return result;
    }

    /**
     * Both the orb charge system and contingency threads must be switched on in the server config.
     */
    private static boolean enabled() {
        return ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                && ReservesServerConfig.CONTINGENCY_THREADS.get();
    }
}
