/*
 * Tests the charge HUD drawn from a revealing reserve orb. Each test joins a player and spends 10
 * mana, sets charges on an orb, wears or carries it, and ticks once to update the client copy. It
 * then renders and filters the recorded draw calls by kind. Item draws name each type's essence,
 * text draws give the counts, and positions are read by index from the draw list.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import host.Host;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// B15: a revealing Reserve Orb shows each enabled charge with its essence icon above Ars' mana bar.
class EssenceHudTest {
    /**
     * Expected item order: the seven Ars Nouveau essences, then anima, one per charge type while
     * all are enabled.
     */
    private static final List<String> ESSENCES = List.of("ars_nouveau:fire_essence", "ars_nouveau:water_essence",
            "ars_nouveau:air_essence", "ars_nouveau:earth_essence", "ars_nouveau:abjuration_essence",
            "ars_nouveau:conjuration_essence", "ars_nouveau:manipulation_essence", "sauce:anima_essence");

    private ServerPlayer player;

    /** The orb is worn on the server; the host's tick brings it and the mana to the client's copy of the player. */
    @BeforeEach
    void start() {
        Host.start();
        player = Host.join("Alex");
        // Spending 10 mana matters, because at full mana nothing is drawn, as the hide test shows.
        CapabilityRegistry.getMana(player).removeMana(10);
    }

    @Test
    void revealingOrbShowsEachEnabledChargeAboveTheManaBar() {
        ItemStack orb = new ItemStack(ModItems.APPRENTICE_REVEALING_RESERVE_ORB.get());
        ChargeStorage.set(orb, ChargeType.FIRE, 30);
        ChargeStorage.set(orb, ChargeType.ANIMA, 5);
        // wear is RevivalPriorityTest's helper; it puts the orb in the charge_orb slot.
        RevivalPriorityTest.wear(player, "charge_orb", orb);
        Host.tick(1);

        GuiGraphics hud = Host.render();
        assertEquals(ESSENCES, drawn(hud, "item"));
        // Unset types show 0; fire's 30 comes first and anima's 5 last.
        assertEquals(List.of("30", "0", "0", "0", "0", "0", "0", "5"), drawn(hud, "text"));
        assertEquals(2, hud.drawn().get(1).x(), 0.5F);
        assertEquals(176, hud.drawn().get(1).y(), 0.5F);
        assertEquals(16, hud.drawn().get(3).x(), 0.5F);
        assertEquals(9.6F, hud.drawn().get(1).width(), 0.01F);

        ReservesServerConfig.WATER_CHARGES.set(false);
        ThreadIndicatorConfig.CHARGES_LEFT_OFFSET.set(5);
        hud = Host.render();
        assertEquals(List.of("30", "0", "0", "0", "0", "0", "5"), drawn(hud, "text"));
        // Disabling water removes its 0 from the texts, and offset 5 moves entry 1 from x 2 to x
        // 7.
        assertEquals(7, hud.drawn().get(1).x(), 0.5F);
    }

    @Test
    void withoutCuriosTheOrbInTheInventoryShows() {
        Host.start("ars_nouveau");
        player = Host.join("Alex");
        CapabilityRegistry.getMana(player).removeMana(10);
        ItemStack orb = new ItemStack(ModItems.NOVICE_REVEALING_RESERVE_ORB.get());
        ChargeStorage.set(orb, ChargeType.FIRE, 7);
        player.getInventory().setItem(5, orb);
        Host.tick(1);
        assertEquals("7", drawn(Host.render(), "text").get(0));
    }

    @Test
    void hudStaysLeftOfTheHotbarAndHidesWhenItShould() {
        RevivalPriorityTest.wear(player, "charge_orb", new ItemStack(ModItems.MASTER_REVEALING_RESERVE_ORB.get()));
        Host.tick(1);
        ThreadIndicatorConfig.CHARGES_LEFT_OFFSET.set(500);
        // Offset 500 is held back: entry 1 stops at x 10, left of the hotbar.
        assertEquals(10, Host.render().drawn().get(1).x(), 0.5F);

        Minecraft.getInstance().options.hideGui = true;
        assertTrue(Host.render().drawn().isEmpty());
        Minecraft.getInstance().options.hideGui = false;
        ManaCap mana = CapabilityRegistry.getMana(player);
        // Full mana hides the HUD, so 10 mana is spent again before the last check.
        mana.setMana(mana.getMaxMana());
        Host.tick(1);
        assertTrue(Host.render().drawn().isEmpty());
        mana.removeMana(10);
        // A master orb that is not revealing draws nothing.
        RevivalPriorityTest.wear(player, "charge_orb", new ItemStack(ModItems.MASTER_RESERVE_ORB.get()));
        Host.tick(1);
        assertTrue(Host.render().drawn().isEmpty());
    }

    private static List<String> drawn(GuiGraphics hud, String kind) {
        return hud.drawn().stream().filter(call -> call.kind().equals(kind)).map(GuiGraphics.Drawn::what).toList();
    }
}
