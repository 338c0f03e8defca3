/*
 * Tracks each online player's available revival sources on the server and keeps their client HUD
 * up to date. Every server tick it may advance the Ars Nouveau orb charge runtime, and every 20
 * ticks it recharges revival charms and runs the charge thread generator. Every fifth tick it
 * rebuilds a RevivalSnapshot per player and sends it when it differs from the stored one. Login
 * and respawn clear the stored snapshot so the next check always sends, and logout discards it.
 * The thread, charm and ghost probes catch runtime and linkage errors, return an empty result and
 * log only the first failure of each kind.
 */
package com.drarezo.threadundyingindicator;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ThreadChargeTracker {
    /**
     * Holds the last snapshot computed for each player UUID, which is the last one sent whenever
     * it changed; a concurrent map is used because login, respawn and logout handlers also modify
     * it.
     */
    private static final Map<UUID, RevivalSnapshot> LAST_STATE = new ConcurrentHashMap<>();
    /**
     * These static flags are set once and never reset, so each kind of failure is logged at most
     * once per server run.
     */
    private static volatile boolean warnedAboutInvalidArmor;
    /**
     * Shared by isCharmCharged and warnCharm, so whichever fails first suppresses the other's
     * message.
     */
    private static volatile boolean warnedAboutCharmCheck;
    private static volatile boolean warnedAboutCuriosCheck;
    private static volatile boolean warnedAboutGhostCheck;

    private ThreadChargeTracker() {
    }

    /**
     * Each task runs at its own cadence before the early return. For example, tick 60 runs the orb
     * runtime, both charm recharges, the thread generator and the sync. Tick 20 skips the mana
     * recharge, tick 25 runs only the orb runtime and the sync, and tick 7 runs only the orb
     * runtime.
     */
    public static void onServerTick(ServerTickEvent.Post event) {
        int tick = event.getServer().getTickCount();
        if (ModList.get().isLoaded("ars_nouveau") && ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) {
            MovingSourceParticles.tick(event.getServer());
            for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
                ChargeRuntime.tickPlayer(player);
            }
        }
        if (tick % 20 == 0) {
            for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
                if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()) {
                    rechargeHarvestingCharms(player);
                    // Mana charms recharge only every third second.
                    if (tick % 60 == 0) {
                        rechargeManaCharms(player);
                    }
                }
                if (ModList.get().isLoaded("ars_nouveau")
                        && ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                        && ReservesServerConfig.CHARGE_THREADS.get()) {
                    ChargeThreadGenerator.tick(player, tick);
                }
            }
        }
        // Snapshot syncing runs only every fifth tick to limit per-player probing and packets.
        if (tick % 5 != 0) {
            return;
        }

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            syncIfChanged(player);
        }
    }

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Removing the entry makes the previous value null, so the comparison fails and the
            // client gets a fresh snapshot right away.
            LAST_STATE.remove(player.getUUID());
            syncIfChanged(player);
        }
    }

    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LAST_STATE.remove(player.getUUID());
            syncIfChanged(player);
        }
    }

    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_STATE.remove(event.getEntity().getUUID());
        if (ModList.get().isLoaded("ars_nouveau")) {
            // The generator's per-player state is released only when Ars Nouveau is loaded,
            // matching the only case where it is ticked.
            ChargeThreadGenerator.forget(event.getEntity().getUUID());
        }
    }

    private static void syncIfChanged(ServerPlayer player) {
        RevivalSnapshot state = getState(player);
        RevivalSnapshot previous = LAST_STATE.put(player.getUUID(), state);
        // Besides changes, a snapshot is resent whenever the player's own tick count is a multiple
        // of 20 at the time of a check, which refreshes a client that may have missed a packet.
        if (!state.equals(previous) || player.tickCount % 20 == 0) {
            ThreadChargeNetwork.send(player, state);
        }
    }

    /**
     * Each count is zero when its config option is off. For example, a totem in both hands plus
     * one equipped in a Curios slot gives a totem total of 3.
     */
    static RevivalSnapshot getState(ServerPlayer player) {
        // Count the player's own hands as well as Curios; the rest of the inventory is ignored.
        int heldTotems = 0;
        if (player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.TOTEM_OF_UNDYING)) {
            heldTotems++;
        }
        if (player.getItemInHand(InteractionHand.OFF_HAND).is(Items.TOTEM_OF_UNDYING)) {
            heldTotems++;
        }

        // The Curios count is taken directly here, not through the guarded curioTotemCount.
        int curioTotems = ReservesServerConfig.CURIOS_TOTEMS.get() && isCuriosAvailable()
                ? CuriosCompat.equippedTotemCount(player) : 0;
        // Only charms that readyCustomCharms reports as ready are counted, one per returned stack.
        int mana = ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()
                ? RevivalStacks.readyCustomCharms(player, ModItems.MANA_CHARM.get()).size() : 0;
        int harvesting = ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()
                ? RevivalStacks.readyCustomCharms(player, ModItems.HARVESTING_CHARM.get()).size() : 0;
        int secondWind = ReservesServerConfig.ARS_ADDITIONS_REVIVAL.get() ? countChargedCharms(player) : 0;
        GhostRevivalSources ghosts = ghostSources(player);
        return new RevivalSnapshot(
                mana, ghosts.mana(),
                ReservesServerConfig.ARS_THREAD_REVIVAL.get() && isThreadCharged(player) ? 1 : 0,
                harvesting, secondWind, ghosts.harvesting(), ghosts.secondWind(),
                heldTotems + curioTotems, ghosts.totems());
    }

    /**
     * A LinkageError is caught alongside runtime exceptions, which covers Ars Nouveau classes that
     * fail to resolve at runtime, so a broken integration hides the icon instead of crashing the
     * tick.
     */
    static boolean isThreadCharged(ServerPlayer player) {
        if (!ReservesServerConfig.ARS_THREAD_REVIVAL.get() || !ModList.get().isLoaded("ars_nouveau")) {
            return false;
        }
        try {
            return ArsNouveauCompat.isThreadCharged(player);
        } catch (RuntimeException | LinkageError error) {
            if (!warnedAboutInvalidArmor) {
                warnedAboutInvalidArmor = true;
                Reserves.LOGGER.error("Could not inspect Ars Nouveau armor perks. The HUD icon will remain hidden.", error);
            }
            return false;
        }
    }

    static boolean isCharmCharged(ServerPlayer player) {
        if (!ReservesServerConfig.ARS_ADDITIONS_REVIVAL.get() || !ModList.get().isLoaded("ars_additions")) {
            return false;
        }
        try {
            return ArsAdditionsCompat.isUndyingCharmCharged(player);
        } catch (RuntimeException | LinkageError error) {
            if (!warnedAboutCharmCheck) {
                warnedAboutCharmCheck = true;
                Reserves.LOGGER.error("Could not inspect the Ars Additions Undying Charm. Its HUD icon will remain hidden.", error);
            }
            return false;
        }
    }

    /**
     * Failures here go through warnCharm and report zero charms.
     */
    static int countChargedCharms(ServerPlayer player) {
        if (!ReservesServerConfig.ARS_ADDITIONS_REVIVAL.get() || !ModList.get().isLoaded("ars_additions")) {
            return 0;
        }
        try {
            return ArsAdditionsCompat.countUndyingCharms(player);
        } catch (RuntimeException | LinkageError error) {
            warnCharm(error);
            return 0;
        }
    }

    /**
     * Returns 0 when Curios is absent or its inspection throws.
     */
    static int curioTotemCount(ServerPlayer player) {
        if (!isCuriosAvailable()) {
            return 0;
        }
        try {
            return CuriosCompat.equippedTotemCount(player);
        } catch (RuntimeException | LinkageError error) {
            if (!warnedAboutCuriosCheck) {
                warnedAboutCuriosCheck = true;
                Reserves.LOGGER.error("Could not inspect equipped Curios totems.", error);
            }
            return 0;
        }
    }

    /**
     * Returns GhostRevivalSources.EMPTY when ghost sources are disabled, the ghosts mod is absent,
     * or inspection fails.
     */
    static GhostRevivalSources ghostSources(ServerPlayer player) {
        if (!ReservesServerConfig.GHOST_REVIVAL_SOURCES.get() || !ModList.get().isLoaded("ghosts")) {
            return GhostRevivalSources.EMPTY;
        }
        try {
            return GhostsCompat.sources(player);
        } catch (RuntimeException | LinkageError error) {
            if (!warnedAboutGhostCheck) {
                warnedAboutGhostCheck = true;
                Reserves.LOGGER.error("Could not inspect owned ghosts. Their HUD icons will remain hidden.", error);
            }
            return GhostRevivalSources.EMPTY;
        }
    }

    private static boolean isCuriosAvailable() {
        return ModList.get().isLoaded("curios");
    }

    private static void rechargeManaCharms(ServerPlayer player) {
        if (!ModList.get().isLoaded("ars_nouveau")) {
            return;
        }

        // Selects worn or held mana charms below MAX_CHARGE, so full charms are never passed to
        // the recharge call.
        for (ItemStack stack : RevivalStacks.wornOrHeld(player,
                candidate -> candidate.is(ModItems.MANA_CHARM.get()) && RevivalCharmItem.charge(candidate) < RevivalCharmItem.MAX_CHARGE)) {
            ArsNouveauRechargeCompat.rechargeFromMana(player, stack);
        }
    }

    private static void rechargeHarvestingCharms(ServerPlayer player) {
        if (!ModList.get().isLoaded("ars_nouveau")) {
            return;
        }

        // Uses the same filter as the mana recharge, but for harvesting charms, which draw from
        // source instead of mana.
        for (ItemStack stack : RevivalStacks.wornOrHeld(player,
                candidate -> candidate.is(ModItems.HARVESTING_CHARM.get()) && RevivalCharmItem.charge(candidate) < RevivalCharmItem.MAX_CHARGE)) {
            ArsNouveauRechargeCompat.rechargeFromSource(player, stack);
        }
    }

    /**
     * Logs the Second Wind count failure once, using the flag that isCharmCharged also sets.
     */
    private static void warnCharm(Throwable error) {
        if (!warnedAboutCharmCheck) {
            warnedAboutCharmCheck = true;
            Reserves.LOGGER.error("Could not inspect Ars Additions Charms of Second Wind.", error);
        }
    }
}
