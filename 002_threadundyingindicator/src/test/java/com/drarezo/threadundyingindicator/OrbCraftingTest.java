/*
 * Checks that Reserve Orb recipes carry stored charges from the input orb to the result. Before
 * each test the host starts and a novice orb gets 40 fire and 7 anima charges. Tests craft in a
 * grid with Host.craft, imbue in an Imbuement chamber with four essence pedestals, and decode
 * recipe JSON through the conversion codec. Some then turn the orb charge system off and check
 * that nothing is carried or made.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// B14: a Reserve Orb crafted or imbued into another orb with the shipped recipes keeps its stored charges.
class OrbCraftingTest {
    private ItemStack orb;

    @BeforeEach
    void start() {
        Host.start();
        orb = new ItemStack(ModItems.NOVICE_RESERVE_ORB.get());
        ChargeStorage.add(orb, ChargeType.FIRE, 40);
        ChargeStorage.add(orb, ChargeType.ANIMA, 7);
    }

    private static List<ItemStack> grid(ItemStack... stacks) {
        return new ArrayList<>(List.of(stacks));
    }

    @Test
    void orbConversionMovesStoredChargesToTheResult() {
        List<ItemStack> grid = grid(ItemStack.EMPTY, new ItemStack(Items.SPYGLASS), orb, ItemStack.EMPTY);
        ItemStack revealing = Host.craft(2, 2, grid);
        assertSame(ModItems.NOVICE_REVEALING_RESERVE_ORB.get(), revealing.getItem());
        // ChargeData lists fire first and anima eighth, in the same order as the orb tooltip, so
        // 40 and 7 sit at its two ends.
        assertEquals(new ChargeData(40, 0, 0, 0, 0, 0, 0, 7), revealing.get(ModComponents.ESSENCE_CHARGES.get()));
        // Crafting must use up every input in the grid.
        assertTrue(grid.stream().allMatch(ItemStack::isEmpty));

        // A revealing orb alone in a 1x1 grid turns back into a plain novice orb that keeps its 40
        // fire charges.
        ItemStack plain = Host.craft(1, 1, grid(revealing));
        assertSame(ModItems.NOVICE_RESERVE_ORB.get(), plain.getItem());
        assertEquals(40, ChargeStorage.get(plain, ChargeType.FIRE));

        // A spyglass without an orb makes nothing, and with the system off an orb plus spyglass
        // makes nothing either.
        assertTrue(Host.craft(1, 1, grid(new ItemStack(Items.SPYGLASS))).isEmpty());
        ReservesServerConfig.ORB_CHARGE_SYSTEM.set(false);
        assertTrue(Host.craft(2, 1, grid(plain, new ItemStack(Items.SPYGLASS))).isEmpty());
    }

    @Test
    void imbuingAnOrbIntoAnotherOrbKeepsItsCharges() {
        ImbuementTile chamber = new ImbuementTile();
        chamber.stack = orb;
        // Fire, water, air and earth essence around a novice orb produce an apprentice orb that
        // keeps its 40 fire charges.
        chamber.pedestals = List.of(essence("fire"), essence("water"), essence("air"), essence("earth"));
        chamber.craft(Host.server().overworld());
        assertSame(ModItems.APPRENTICE_RESERVE_ORB.get(), chamber.stack.getItem());
        assertEquals(40, ChargeStorage.get(chamber.stack, ChargeType.FIRE));

        // With the system off, the same imbuement gives a result holding empty ChargeData.
        ReservesServerConfig.ORB_CHARGE_SYSTEM.set(false);
        chamber.stack = orb;
        chamber.craft(Host.server().overworld());
        assertEquals(ChargeData.EMPTY, chamber.stack.get(ModComponents.ESSENCE_CHARGES.get()));
    }

    static ItemStack essence(String school) {
        // Looks up the item "ars_nouveau:<school>_essence"; ReservingTest reuses this for its
        // pedestals.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ars_nouveau", school + "_essence")));
    }

    @Test
    void recipeJsonIsChecked() {
        // Both bodies must fail with IllegalArgumentException: one has an empty ingredient list
        // and the other names an orb item that is not registered.
        var codec = ModRecipes.ORB_CONVERSION.get().codec();
        assertThrows(IllegalArgumentException.class, () -> codec.decode(JsonParser.parseString(
                "{\"ingredients\": [], \"result\": {\"id\": \"reserves:master_reserve_orb\"}}").getAsJsonObject()));
        assertThrows(IllegalArgumentException.class, () -> codec.decode(JsonParser.parseString(
                "{\"ingredients\": [{\"item\": \"reserves:no_such_orb\"}], \"result\": {\"id\": \"reserves:master_reserve_orb\"}}")
                .getAsJsonObject()));
    }
}
