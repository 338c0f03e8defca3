/*
 * Treats the main-hand items of a player's tamed ghosts as extra revival sources. ownedGhosts maps
 * the owner tracker's UUIDs to living ghosts, and every other method works from that list. sources
 * counts what the ghosts hold, firstReady and activate pick and spend one item before reviving the
 * dying player, and onEntityTick recharges charms held by ghosts on the server.
 */
package com.drarezo.threadundyingindicator;

import com.drarezo.threadundyingindicator.mixin.GhostOwnerTrackerAccessor;

import dev.xylonity.bonsai.ghosts.common.entity.AbstractGhostEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

final class GhostsCompat {
    private GhostsCompat() {
    }

    /**
     * Each ghost adds to at most one counter, tested in the order mana charm, harvesting charm,
     * totem, then Ars Additions charm. A mana or harvesting charm counts only when the
     * custom-charm config is on and the charm is ready, so a ghost holding an uncharged charm adds
     * nothing.
     */
    static GhostRevivalSources sources(ServerPlayer player) {
        int mana = 0;
        int harvesting = 0;
        int secondWind = 0;
        int totems = 0;

        for (AbstractGhostEntity ghost : ownedGhosts(player)) {
            ItemStack stack = ghost.getMainHandItem();
            if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get() && stack.is(ModItems.MANA_CHARM.get()) && RevivalCharmItem.isReady(stack)) {
                mana++;
            } else if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get() && stack.is(ModItems.HARVESTING_CHARM.get()) && RevivalCharmItem.isReady(stack)) {
                harvesting++;
            } else if (stack.is(Items.TOTEM_OF_UNDYING)) {
                totems++;
            } else if (ReservesServerConfig.ARS_ADDITIONS_REVIVAL.get()
                    && ModList.get().isLoaded("ars_additions")
                    && ArsAdditionsCompat.isRegularUndyingCharm(stack)) {
                secondWind++;
            }
        }

        return new GhostRevivalSources(mana, harvesting, secondWind, totems);
    }

    /**
     * Returns the ghost's live hand stack, not a copy, so a caller that edits it changes what the
     * ghost holds. Non-ghosts, other owners' ghosts and non-orb items give EMPTY.
     */
    static ItemStack heldChargeOrb(ServerPlayer player, Entity target) {
        if (!(target instanceof AbstractGhostEntity ghost) || !isOwnedBy(player, ghost)) {
            return ItemStack.EMPTY;
        }
        var held = ghost.getMainHandItem();
        return ChargeOrbLookup.isOrb(held) ? held : ItemStack.EMPTY;
    }

    static boolean isOwnedGhost(ServerPlayer player, Entity target) {
        return target instanceof AbstractGhostEntity ghost && isOwnedBy(player, ghost);
    }

    /**
     * Takes the first ghost, in ownedGhosts order, whose item passes matches. Unlike sources,
     * matches ignores the revival config flags. Returns null if none qualifies.
     */
    static AbstractGhostEntity firstReady(ServerPlayer player, GhostRevivalKind kind) {
        for (var ghost : ownedGhosts(player)) {
            var stack = ghost.getMainHandItem();
            if (matches(kind, stack)) {
                return ghost;
            }
        }
        return null;
    }

    /**
     * The ghost's item is spent in place before the revive runs: a charm drops to zero charge, and
     * a totem stack loses one. With no matching ghost nothing changes and false lets the caller
     * try another source.
     */
    static boolean activate(LivingDeathEvent event, ServerPlayer player, GhostRevivalKind kind) {
        var ghost = firstReady(player, kind);
        if (ghost == null) {
            return false;
        }
        var stack = ghost.getMainHandItem();
        switch (kind) {
            case MANA, HARVESTING -> RevivalCharmItem.setCharge(stack, 0);
            case SECOND_WIND -> ArsAdditionsCompat.consumeGhostCharm(stack);
            case TOTEM -> stack.shrink(1);
        }
        RevivalEffects.revive(event);
        return true;
    }

    static void onEntityTick(EntityTickEvent.Post event) {
        if (!ReservesServerConfig.GHOST_CHARM_RECHARGING.get()) {
            return;
        }
        if (!(event.getEntity() instanceof AbstractGhostEntity ghost) || ghost.level().isClientSide) {
            return;
        }
        if (ghost.tickCount % 20 != 0) {
            return;
        }

        if (ghost.isTame()) {
            ghost.setPersistenceRequired();
        }

        ItemStack stack = ghost.getMainHandItem();
        // The extra % 60 test gives one charge per 60 ticks: at tickCount 60 and 120 a point is
        // added, while 80 and 100 pass the outer gate but skip here. Charge stops at MAX_CHARGE.
        if (stack.is(ModItems.MANA_CHARM.get()) && RevivalCharmItem.charge(stack) < RevivalCharmItem.MAX_CHARGE && ghost.tickCount % 60 == 0) {
            RevivalCharmItem.setCharge(stack, RevivalCharmItem.charge(stack) + 1);
        }
        if (stack.is(ModItems.HARVESTING_CHARM.get()) && RevivalCharmItem.charge(stack) < RevivalCharmItem.MAX_CHARGE
                && ModList.get().isLoaded("ars_nouveau")) {
            ArsNouveauRechargeCompat.rechargeFromSource(ghost, stack);
        }
    }

    /**
     * Searches every server level for each tracked id and keeps the first living ghost found. Ids
     * whose entity is unloaded, dead or not a ghost are dropped silently. An owner with no entry
     * gets an empty list.
     */
    private static List<AbstractGhostEntity> ownedGhosts(ServerPlayer player) {
        Set<UUID> ids = GhostOwnerTrackerAccessor.threadIndicator$getGhostsByOwner()
                .getOrDefault(player.getUUID(), Set.of());
        if (ids.isEmpty()) {
            return List.of();
        }

        var ghosts = new ArrayList<AbstractGhostEntity>(ids.size());
        for (UUID id : ids) {
            for (ServerLevel level : player.server.getAllLevels()) {
                Entity entity = level.getEntity(id);
                if (entity instanceof AbstractGhostEntity ghost && ghost.isAlive()) {
                    ghosts.add(ghost);
                    break;
                }
            }
        }
        return ghosts;
    }

    private static boolean isOwnedBy(ServerPlayer player, AbstractGhostEntity ghost) {
        return ghost.isOwnedBy(player);
    }

    private static boolean matches(GhostRevivalKind kind, ItemStack stack) {
        return switch (kind) {
            case MANA -> stack.is(ModItems.MANA_CHARM.get()) && RevivalCharmItem.isReady(stack);
            case HARVESTING -> stack.is(ModItems.HARVESTING_CHARM.get()) && RevivalCharmItem.isReady(stack);
            case SECOND_WIND -> ModList.get().isLoaded("ars_additions")
                    && ArsAdditionsCompat.isRegularUndyingCharm(stack);
            case TOTEM -> stack.is(Items.TOTEM_OF_UNDYING);
        };
    }
}
