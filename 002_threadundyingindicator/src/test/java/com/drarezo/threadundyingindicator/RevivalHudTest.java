/*
 * Drives the revival HUD from server state to client drawing: a player gets one ready source of
 * each kind, the world ticks so the server syncs them, and the recorded GuiGraphics calls are
 * checked for which icons, counts and positions were drawn. Turning a charge, ghost sources and
 * the frame off must change the redraw, and leaving must clear the client's stored snapshot. A
 * second test feeds perk data that throws and checks the error text appears exactly once over two
 * syncs while the held totem still counts.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarezo.threadundyingindicator.client.ClientChargeState;
import com.github.jarva.arsadditions.setup.registry.CharmRegistry;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import dev.xylonity.bonsai.ghosts.common.entity.ghost.GhostEntity;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// B2: the server sends the player's ready revival sources; the client draws each with its count.
class RevivalHudTest {
    /**
     * Set afresh by start before every test, so no player carries over between tests.
     */
    private ServerPlayer player;

    @BeforeEach
    void start() {
        Host.start();
        player = Host.join("Alex");
    }

    @Test
    void readySourcesAreSentAndDrawnInPriorityOrder() {
        // Kept in a variable so its charge can be emptied later in the test.
        ItemStack manaCharm = new ItemStack(ModItems.MANA_CHARM.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, manaCharm);
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(CharmRegistry.CharmType.UNDYING.item()));
        // A tamed ghost holding a totem is the ghost source; it is drawn as a texture blit, not an
        // item.
        GhostEntity ghost = new GhostEntity(GhostEntity.TYPE, player.level());
        ghost.tame(player);
        player.serverLevel().addFreshEntity(ghost);
        ghost.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        // isActive set to true in the Totem perk's tag is what the test uses to mark the robes as
        // charged.
        CompoundTag charged = new CompoundTag();
        charged.putBoolean("isActive", true);
        ItemStack robes = new ItemStack(ChatFilterTest.ROBES);
        robes.set(DataComponentRegistry.ARMOR_PERKS.get(),
                new ArmorPerkHolder(null, List.of(TotemPerk.INSTANCE), 0, Map.of(TotemPerk.INSTANCE, charged)));
        // Index 2 of the vanilla armor list is the chest slot.
        player.getInventory().armor.set(2, robes);
        Host.tick(5);

        GuiGraphics hud = Host.render();
        // The expected order is the mana charm, then the robes' thread, then the held undying
        // charm, each with a count of 1.
        assertEquals(List.of("reserves:mana_charm_of_second_wind", "ars_nouveau:thread_undying",
                "ars_additions:undying_charm"), drawn(hud, "item"));
        assertEquals(List.of("reserves:textures/gui/ghost_totem.png"), drawn(hud, "blit"));
        assertEquals(List.of("1", "1", "1"), drawn(hud, "text"));
        // Every call other than fills and texts is an icon, three items and one blit; their left
        // edges step by 17, from 10 to 61.
        List<Float> lefts = hud.drawn().stream().filter(call -> !call.kind().equals("fill") && !call.kind().equals("text"))
                .map(GuiGraphics.Drawn::x).toList();
        assertEquals(List.of(10F, 27F, 44F, 61F), lefts);

        // Emptying the charm and turning off ghost sources and the frame should leave only two
        // item icons and two fill calls.
        RevivalCharmItem.setCharge(manaCharm, 0);
        ReservesServerConfig.GHOST_REVIVAL_SOURCES.set(false);
        ThreadIndicatorConfig.REVIVAL_SHOW_FRAME.set(false);
        Host.tick(5);
        hud = Host.render();
        assertEquals(List.of("ars_nouveau:thread_undying", "ars_additions:undying_charm"), drawn(hud, "item"));
        assertEquals(2, hud.drawn().stream().filter(call -> call.kind().equals("fill")).count());

        Host.leave();
        assertTrue(ClientChargeState.snapshot().isEmpty());
    }

    @Test
    void aFailingIntegrationIsLoggedOnceAndCountsNone() {
        ItemStack robes = new ItemStack(ChatFilterTest.ROBES);
        // The map's get throws for any perk, so reading the Totem perk's data fails during the
        // server's inspection.
        robes.set(DataComponentRegistry.ARMOR_PERKS.get(), new ArmorPerkHolder(null, List.of(TotemPerk.INSTANCE), 0,
                new HashMap<>() {
                    @Override
                    public CompoundTag get(Object perk) {
                        throw new IllegalStateException("unreadable perk data");
                    }
                }));
        player.getInventory().armor.set(2, robes);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TOTEM_OF_UNDYING));
        // System.err is swapped for a buffer around the ticks and put back in finally, even if
        // ticking throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Host.tick(10); // two syncs
        } finally {
            System.setErr(err);
        }
        // Only the eighth field is 1: the held vanilla totem still counts while the failing robes
        // count as none.
        assertEquals(new RevivalSnapshot(0, 0, 0, 0, 0, 0, 0, 1, 0), ClientChargeState.snapshot());
        // split with limit -1 keeps trailing empty pieces, so two pieces means the message
        // appeared exactly once across both syncs.
        assertEquals(2, log.toString().split("Could not inspect Ars Nouveau armor perks", -1).length);
    }

    /**
     * Returns the what of each recorded call of the given kind, in drawing order.
     */
    private static List<String> drawn(GuiGraphics hud, String kind) {
        return hud.drawn().stream().filter(call -> call.kind().equals(kind)).map(GuiGraphics.Drawn::what).toList();
    }
}
