/*
 * Picks one revival source for a dying server player from a fixed priority order, so the death
 * hook and the totem hooks agree on which source fires. select walks the sources in order and
 * returns the first one available. preserveHeldTotem and shouldDeferCuriosTotem hold back the held
 * and Curios totems unless one of them is the pick, and applyPreferredRevival activates the pick
 * from the death event. Every entry point does nothing while REVIVAL_PRIORITY is off. The totem
 * hooks pass true so totems can win, while the death path passes false and so leaves totems to
 * their own hooks.
 */
package com.drarezo.threadundyingindicator;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

public final class RevivalPriorityHandler {
    private RevivalPriorityHandler() {
    }

    /**
     * Cancelling the totem-use event stops the vanilla totem for this death whenever select picks
     * anything other than the held totem, including NONE.
     */
    public static void preserveHeldTotem(LivingUseTotemEvent event) {
        if (!ReservesServerConfig.REVIVAL_PRIORITY.get()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            if (select(player, true) != Revival.HELD_TOTEM) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * True tells the Curios totem path to stand aside because priority is on and select picked
     * another source. False whenever priority is off, so Curios totems then behave as they would
     * without this class.
     */
    public static boolean shouldDeferCuriosTotem(ServerPlayer player) {
        return ReservesServerConfig.REVIVAL_PRIORITY.get()
                && select(player, true) != Revival.CURIOS_TOTEM;
    }

    /**
     * Because select gets false here, it can never return HELD_TOTEM or CURIOS_TOTEM. Those fall
     * into the empty branch with NONE, leaving the death untouched by this method.
     */
    public static void applyPreferredRevival(LivingDeathEvent event) {
        if (!ReservesServerConfig.REVIVAL_PRIORITY.get()) {
            return;
        }
        if (event.getEntity() instanceof ServerPlayer player) {
            Revival selected = select(player, false);
            switch (selected) {
                case PLAYER_MANA -> activatePlayerCharm(event, ModItems.MANA_CHARM.get());
                case PLAYER_HARVESTING -> activatePlayerCharm(event, ModItems.HARVESTING_CHARM.get());
                case PLAYER_SECOND_WIND -> ArsAdditionsCompat.activateUndyingCharm(event);
                case THREAD -> ArsNouveauCompat.activateThread(event);
                case GHOST_MANA -> activateGhost(event, player, GhostRevivalKind.MANA);
                case GHOST_HARVESTING -> activateGhost(event, player, GhostRevivalKind.HARVESTING);
                case GHOST_SECOND_WIND -> activateGhost(event, player, GhostRevivalKind.SECOND_WIND);
                case GHOST_TOTEM -> activateGhost(event, player, GhostRevivalKind.TOTEM);
                case HELD_TOTEM, CURIOS_TOTEM, NONE -> {
                }
            }
        }
    }

    /**
     * The first available source wins, so the order of checks is the priority. For example, a
     * player holding a totem while their thread is charged gets THREAD, and preserveHeldTotem then
     * cancels the totem.
     */
    private static Revival select(ServerPlayer player, boolean preVanillaTotemCheck) {
        if (ghostAvailable(player, GhostRevivalKind.MANA)) return Revival.GHOST_MANA;
        if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()
                && !RevivalStacks.readyCustomCharms(player, ModItems.MANA_CHARM.get()).isEmpty()) {
            return Revival.PLAYER_MANA;
        }
        if (ThreadChargeTracker.isThreadCharged(player)) return Revival.THREAD;
        if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()
                && !RevivalStacks.readyCustomCharms(player, ModItems.HARVESTING_CHARM.get()).isEmpty()) {
            return Revival.PLAYER_HARVESTING;
        }
        if (ReservesServerConfig.ARS_ADDITIONS_REVIVAL.get() && ThreadChargeTracker.isCharmCharged(player)) {
            return Revival.PLAYER_SECOND_WIND;
        }
        if (ghostAvailable(player, GhostRevivalKind.HARVESTING)) return Revival.GHOST_HARVESTING;
        if (ghostAvailable(player, GhostRevivalKind.SECOND_WIND)) return Revival.GHOST_SECOND_WIND;
        // Held totems count only in the pre-vanilla check. On the death path they are skipped, so
        // a ghost totem can be chosen there instead.
        if (preVanillaTotemCheck && hasHeldTotem(player)) return Revival.HELD_TOTEM;
        if (ghostAvailable(player, GhostRevivalKind.TOTEM)) return Revival.GHOST_TOTEM;
        if (preVanillaTotemCheck && ReservesServerConfig.CURIOS_TOTEMS.get()
                && ThreadChargeTracker.curioTotemCount(player) > 0) {
            return Revival.CURIOS_TOTEM;
        }
        return Revival.NONE;
    }

    /**
     * Ready charms are looked up again at death; if none remain, the method returns without
     * reviving. Only the first stack in wornOrHeld order is drained: main hand, then off hand,
     * then Curios. Creative players keep the charge but are still revived.
     */
    private static void activatePlayerCharm(LivingDeathEvent event, Item item) {
        ServerPlayer player = (ServerPlayer) event.getEntity();
        List<ItemStack> charms = RevivalStacks.readyCustomCharms(player, item);
        if (charms.isEmpty()) {
            return;
        }
        if (!player.isCreative()) {
            RevivalCharmItem.setCharge(charms.getFirst(), 0);
        }
        RevivalEffects.revive(event);
    }

    /**
     * This checks the mod itself, not the config flag, because ghostAvailable already checked the
     * flag when select chose this source.
     */
    private static void activateGhost(LivingDeathEvent event, ServerPlayer player, GhostRevivalKind kind) {
        if (!ModList.get().isLoaded("ghosts")) {
            return;
        }
        GhostsCompat.activate(event, player, kind);
    }

    /**
     * A ghost kind tied to a disabled feature is unavailable even when ghost sources are on. Mana
     * and harvesting need custom charms, and second wind needs Ars Additions revival. The totem
     * kind only passes through the general checks below.
     */
    private static boolean ghostAvailable(ServerPlayer player, GhostRevivalKind kind) {
        if ((kind == GhostRevivalKind.MANA || kind == GhostRevivalKind.HARVESTING)
                && !ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()) {
            return false;
        }
        if (kind == GhostRevivalKind.SECOND_WIND && !ReservesServerConfig.ARS_ADDITIONS_REVIVAL.get()) {
            return false;
        }
        // The loaded check comes before the call, so GhostsCompat is only called when the ghosts
        // mod is present.
        return ReservesServerConfig.GHOST_REVIVAL_SOURCES.get()
                && ModList.get().isLoaded("ghosts")
                && GhostsCompat.firstReady(player, kind) != null;
    }

    private static boolean hasHeldTotem(ServerPlayer player) {
        return player.getMainHandItem().is(Items.TOTEM_OF_UNDYING)
                || player.getOffhandItem().is(Items.TOTEM_OF_UNDYING);
    }

    /**
     * The constants are listed in the same order select tests them. NONE means no source applies.
     */
    private enum Revival {
        GHOST_MANA,
        PLAYER_MANA,
        THREAD,
        PLAYER_HARVESTING,
        PLAYER_SECOND_WIND,
        GHOST_HARVESTING,
        GHOST_SECOND_WIND,
        HELD_TOTEM,
        GHOST_TOTEM,
        CURIOS_TOTEM,
        NONE
    }
}
