/*
 * Polls each online server player's thread and charm charge at the end of every server tick and
 * packs the two results into a bit mask. The mask is sent through ThreadChargeNetwork when it
 * differs from the last mask stored for that player. Login and respawn clear the stored mask to
 * force an immediate send, and logout drops it. RevivalPriorityHandler also uses the two
 * is-charged checks, and both return false instead of throwing when inspection fails.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;

/** Server-side authority for Ars Nouveau's armor-entity totem perk state. */
public final class ThreadChargeTracker {

    /**
     * These bit flags combine into one mask: thread only is 1, charm only is 2, and both is 3.
     */
    private static final int THREAD_CHARGED = 1;
    private static final int CHARM_CHARGED = 1 << 1;

    /**
     * Holds the last mask sent for each player UUID; a missing entry means nothing has been sent
     * since login, respawn or logout.
     */
    private static final Map<UUID, Integer> LAST_STATE = new ConcurrentHashMap<>();
    /**
     * Each flag makes its inspection failure log only the first time, while the check keeps
     * returning false.
     */
    private static volatile boolean warnedAboutInvalidArmor;
    private static volatile boolean warnedAboutCharmCheck;

    private ThreadChargeTracker() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            syncIfChanged(player);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LAST_STATE.remove(player.m_20148_());
            syncIfChanged(player);
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LAST_STATE.remove(player.m_20148_());
            syncIfChanged(player);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_STATE.remove(event.getEntity().m_20148_());
    }

    private static void syncIfChanged(ServerPlayer player) {
        int state = getState(player);
        Integer previous = LAST_STATE.put(player.m_20148_(), state);

        // A send happens on the first sync and on any change. It also happens whenever f_19797_ is
        // a multiple of 20, so an unchanged mask is still resent periodically.
        if (previous == null || previous != state || player.f_19797_ % 20 == 0) {
            ThreadChargeNetwork.send(
                    player,
                    (state & THREAD_CHARGED) != 0,
                    (state & CHARM_CHARGED) != 0
            );
        }
    }

    private static int getState(ServerPlayer player) {
        int state = 0;

        if (isThreadCharged(player)) {
            state |= THREAD_CHARGED;
        }

        if (isCharmCharged(player)) {
            state |= CHARM_CHARGED;
        }

        return state;
    }

    static boolean isThreadCharged(ServerPlayer player) {
        try {
            IPerkHolder<?> holder = PerkUtil.getHolderForPerk(TotemPerk.INSTANCE, player);
            // When no perk holder is found, the thread is reported as uncharged.
            return holder != null && new TotemPerk.Data(holder).isActive();
        } catch (RuntimeException | LinkageError error) {
            if (!warnedAboutInvalidArmor) {
                warnedAboutInvalidArmor = true;
                ThreadOfUndyingIndicator.LOGGER.error(
                        "Could not inspect Ars Nouveau armor perks. The HUD will fail safe "
                                + "(icon hidden); the player will not be disconnected.",
                        error
                );
            }
            return false;
        }
    }

    static boolean isCharmCharged(ServerPlayer player) {
        // Returning early means ArsAdditionsCompat is called only when ars_additions is loaded.
        if (!ModList.get().isLoaded("ars_additions")) {
            return false;
        }

        try {
            return ArsAdditionsCompat.isUndyingCharmCharged(player);
        } catch (RuntimeException | LinkageError error) {
            if (!warnedAboutCharmCheck) {
                warnedAboutCharmCheck = true;
                ThreadOfUndyingIndicator.LOGGER.error(
                        "Could not inspect the Ars Additions Undying Charm. Its HUD icon "
                                + "will fail safe (hidden).",
                        error
                );
            }
            return false;
        }
    }
}
