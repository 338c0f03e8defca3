/*
 * Tests the mod against the host's Minecraft and Forge. Each test resets the host, constructs the
 * mod and joins a player set up with a thread perk, an Undying charm and a held item. It then
 * checks the byte arrays sent over the player's connection, the HUD draw list and the outcome of
 * fatal hits. The three-entry arrays are read with the second byte as thread charged and the third
 * as charm charged. Revival order comes from RevivalPriorityConfig values set after start, and
 * resyncs are driven by server ticks.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarezo.host.Host;
import com.drarezo.threadundyingindicator.client.ClientChargeState;
import com.github.jarva.arsadditions.common.item.curios.Charm;
import com.github.jarva.arsadditions.setup.registry.CharmRegistry;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

final class ThreadOfUndyingIndicatorTest {
    /**
     * Set by start; tests tick this same server to trigger resyncs for the joined player.
     */
    private MinecraftServer server;

    /** Forge starts the mod (client dist); a player wearing the thread, carrying the charm, holding a totem joins. */
    private ServerPlayer start(boolean thread, int charmCharges, String... mods) {
        // mods is handed to the host as the loaded mod ids; a2 passes a list lacking Ars Additions
        // to check that the charm is then ignored.
        Host.reset(mods);
        new ThreadOfUndyingIndicator();
        server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer();
        // The thread goes in armorPerks slot 0 and the charm in inventory slot 0; kills and the
        // failure test read them back at those indices.
        player.armorPerks.add(Host.thread(thread));
        player.inventory.add(new ItemStack(new Charm(CharmRegistry.CharmType.UNDYING, charmCharges)));
        player.heldItem = new ItemStack(Items.f_42747_);
        // The join itself sends the first state packet, which tests see as the first entry of
        // sent(player).
        return Host.join(server, player);
    }

    private static List<String> sent(ServerPlayer player) {
        // Each packet is rendered with Arrays.toString, for example [0, 1, 1], so assertions
        // compare plain strings.
        return player.f_8906_.f_9742_.sent.stream().map(Arrays::toString).toList();
    }

    private static List<String> draws() {
        // Each call renders again, so config and option changes made since the last call show up,
        // as a3 relies on.
        return Minecraft.m_91087_().renderGui().draws;
    }

    /** Fatal hits in a row; each says what it spent: thread, charm, totem, or dead. */
    private static List<String> kills(ServerPlayer player, int times) {
        // Wrapped once; isActive is re-read on every pass, so a change made by the hit is seen.
        TotemPerk.Data thread = new TotemPerk.Data(player.armorPerks.get(0));
        ItemStack charm = player.inventory.get(0);
        List<String> spent = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // Every spender is detected by a before/after change. Several changes on one hit are
            // joined with +, and a hit that changes nothing yields an empty string.
            boolean threadActive = thread.isActive();
            int charmUsed = charm.getDamageValue();
            boolean totemHeld = !player.heldItem.m_41619_();
            // No server tick follows, unlike in Example001; the revival must already be visible
            // once hurt returns.
            player.hurt(100.0F);
            List<String> now = new ArrayList<>();
            if (threadActive && !thread.isActive()) {
                now.add("thread");
            }
            if (charm.getDamageValue() > charmUsed) {
                now.add("charm");
            }
            if (totemHeld && player.heldItem.m_41619_()) {
                now.add("totem");
            }
            if (player.dead) {
                now.add("dead");
            }
            spent.add(String.join("+", now));
        }
        return spent;
    }

    private static List<String> addedListeners(Runnable start) {
        // Only listeners added after this count are kept, which excludes the host's own. They are
        // then sorted as type-and-priority strings, so registration order does not matter.
        int before = MinecraftForge.EVENT_BUS.listeners.size();
        start.run();
        return MinecraftForge.EVENT_BUS.listeners.stream().skip(before)
                .map(listener -> listener.type().getSimpleName() + " " + listener.priority()).sorted().toList();
    }

    @Test
    void a1StartRegistersChannelListenersConfigsAndClientOverlay() {
        Host.reset();
        // Nine listeners on a client dist; the two revival events run at HIGHEST priority.
        assertEquals(List.of("LivingDeathEvent HIGHEST", "LivingUseTotemEvent HIGHEST", "LoggingIn NORMAL",
                "LoggingOut NORMAL", "PlayerLoggedInEvent NORMAL", "PlayerLoggedOutEvent NORMAL",
                "PlayerRespawnEvent NORMAL", "Post NORMAL", "ServerTickEvent NORMAL"),
                addedListeners(ThreadOfUndyingIndicator::new));
        assertEquals(List.of(new ModConfig(ModConfig.Type.CLIENT, ThreadIndicatorConfig.SPEC),
                new ModConfig(ModConfig.Type.SERVER, RevivalPriorityConfig.SPEC)), ModLoadingContext.get().configs);
        // A player with no perk, charm or held item gets an all-zero state on join.
        assertEquals(List.of("[0, 0, 0]"), sent(Host.join(new MinecraftServer(), new ServerPlayer())));

        Host.reset();
        // On a dedicated server six listeners remain, three fewer than the client's nine.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        assertEquals(6, addedListeners(ThreadOfUndyingIndicator::new).size());
    }

    @Test
    void a2ChargedStateGoesToTheOwningClient() {
        ServerPlayer player = start(true, 1);
        // Thread and charm are both charged: one packet [0, 1, 1], and the client counts two
        // charged icons.
        assertEquals(List.of("[0, 1, 1]"), sent(player));
        assertEquals(2, ClientChargeState.chargedIconCount());

        new TotemPerk.Data(player.armorPerks.get(0)).setActive(false);
        // Clearing the thread's active flag is picked up on the very next tick and resent, without
        // waiting for the 20-tick cycle.
        server.tick();
        assertEquals(List.of("[0, 1, 1]", "[0, 0, 1]"), sent(player));
        assertEquals(1, ClientChargeState.chargedIconCount());

        // A second player's state goes through its own connection, not to this client.
        ServerPlayer other = new ServerPlayer();
        server.m_6846_().placeNewPlayer(other);
        // The second player's connection gets its own all-zero join state, while this client's
        // icon count stays at one.
        assertEquals(List.of("[0, 0, 0]"), sent(other));
        assertEquals(1, ClientChargeState.chargedIconCount());

        // Without Ars Additions the charm is not looked at.
        assertEquals(List.of("[0, 1, 0]"), sent(start(true, 1, "minecraft", "forge", "ars_nouveau")));
    }

    @Test
    void a3HudDrawsOneTotemPerChargedSource() {
        ServerPlayer player = start(true, 1);
        // Default layout for each source: a 17-wide outer fill at 8,23, a 15-wide inner fill one
        // pixel in, and the item at 10,25 at size 12.8. The second source sits 15 further right.
        assertEquals(List.of("fill 8.0,23.0 25.0,40.0 d0b58b2a", "fill 9.0,24.0 24.0,39.0 900d1117",
                "item totem_of_undying 10.0,25.0 size 12.8", "fill 23.0,23.0 40.0,40.0 d0b58b2a",
                "fill 24.0,24.0 39.0,39.0 900d1117", "item totem_of_undying 25.0,25.0 size 12.8"), draws());

        ThreadIndicatorConfig.SHOW_FRAME.set(false);
        ThreadIndicatorConfig.X.set(50);
        ThreadIndicatorConfig.SCALE.set(2.0D);
        // With the frame off, X at 50 and scale 2.0, each item is drawn at size 32.0 and the
        // second icon sits at 88, 38 further on.
        assertEquals(List.of("item totem_of_undying 50.0,25.0 size 32.0", "item totem_of_undying 88.0,25.0 size 32.0"),
                draws());

        Minecraft minecraft = Minecraft.m_91087_();
        // f_92062_, the spectator flag and ENABLED each blank the HUD on their own; each is reset
        // before the next one is checked.
        minecraft.f_91066_.f_92062_ = true;
        assertEquals(List.of(), draws());
        minecraft.f_91066_.f_92062_ = false;
        minecraft.f_91074_.spectator = true;
        assertEquals(List.of(), draws());
        minecraft.f_91074_.spectator = false;
        ThreadIndicatorConfig.ENABLED.set(false);
        assertEquals(List.of(), draws());
        ThreadIndicatorConfig.ENABLED.set(true);
        assertEquals(2, draws().size());

        // After logout and a fresh login the client draws nothing, so the charged state is not
        // carried across sessions.
        minecraft.logout();
        minecraft.login(new LocalPlayer(), player.f_8906_.f_9742_);
        assertEquals(List.of(), draws());
    }

    @Test
    void a4ChargedSourcesReviveBeforeTheHeldTotem() {
        // Defaults: thread, then charm, then held item, one per fatal hit, and the fourth hit
        // kills.
        assertEquals(List.of("thread", "charm", "totem", "dead"), kills(start(true, 1), 4));
    }

    @Test
    void lowerNumberWinsAndTiesResolveThreadCharmTotem() {
        ServerPlayer player = start(true, 1);
        // All equal at 2, so ties fall back to thread, charm, totem.
        RevivalPriorityConfig.THREAD_PRIORITY.set(2);
        RevivalPriorityConfig.CHARM_PRIORITY.set(2);
        RevivalPriorityConfig.HELD_TOTEM_PRIORITY.set(2);
        assertEquals(List.of("thread", "charm", "totem", "dead"), kills(player, 4));

        player = start(true, 1);
        // Thread 3, held totem 1, charm unchanged here: the order becomes totem, charm, thread.
        RevivalPriorityConfig.THREAD_PRIORITY.set(3);
        RevivalPriorityConfig.HELD_TOTEM_PRIORITY.set(1);
        assertEquals(List.of("totem", "charm", "thread", "dead"), kills(player, 4));
    }

    @Test
    void disabledLeavesTheOriginalOrder() {
        ServerPlayer player = start(true, 1);
        RevivalPriorityConfig.ENABLED.set(false);
        // With priority handling off, the held item revives first, then the thread, then the
        // charm.
        assertEquals(List.of("totem", "thread", "charm", "dead"), kills(player, 4));
    }

    @Test
    void anArsFailureIsLoggedOnceAndCountsAsUncharged() {
        ServerPlayer player = start(true, 0);
        // Replaces the thread with a holder whose getPerks throws, so every perk inspection fails.
        player.armorPerks.set(0, new IPerkHolder<Object>() {
            @Override
            public List<Object> getPerks() {
                throw new IllegalStateException("invalid armor");
            }

            @Override
            public Map<String, Boolean> getFlags() {
                return Map.of();
            }
        });
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured to count the warning; the finally restores it even if a tick throws.
        System.setErr(new PrintStream(log, true));
        try {
            server.tick();
            server.tick();
            player.hurt(100.0F);
        } finally {
            System.setErr(err);
        }
        // Join saw the thread charged. After the failure the state is sent as uncharged, and the
        // zero-charge charm reads 0 throughout.
        assertEquals(List.of("[0, 1, 0]", "[0, 0, 0]"), sent(player));
        // Two ticks and a hit all inspect the perks, yet the message appears only once. Splitting
        // with limit -1 keeps trailing pieces, so pieces minus one equals the number of
        // occurrences.
        assertEquals(1, log.toString().split("Could not inspect Ars Nouveau armor perks", -1).length - 1);
        // The failing thread counts as uncharged, so the held item is spent and the player lives.
        assertTrue(player.heldItem.m_41619_());
        assertFalse(player.dead);
    }

    @Test
    void syncOnlyOnChangeOrEvery20TicksLoginAndRespawnResend() {
        ServerPlayer player = start(true, 0);
        // Ticks 1 to 19 after join send nothing while the state is unchanged; the 20th tick sends
        // a periodic copy.
        for (int tick = 1; tick < 20; tick++) {
            server.tick();
        }
        assertEquals(1, sent(player).size());
        server.tick();
        assertEquals(2, sent(player).size());

        new TotemPerk.Data(player.armorPerks.get(0)).setActive(false);
        server.tick();
        // respawn resends the state even though it is unchanged, which gives the fourth packet.
        server.m_6846_().respawn(player);
        assertEquals(List.of("[0, 1, 0]", "[0, 1, 0]", "[0, 0, 0]", "[0, 0, 0]"), sent(player));
    }
}
