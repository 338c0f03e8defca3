package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;

import host.Host;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// B14: a Reserve Orb crafted or imbued into another orb keeps its stored charges.
class OrbCraftingTest {
    private static final String RECIPE = """
            {"ingredients": [{"item": "reserves:novice_reserve_orb"}, {"item": "minecraft:totem_of_undying"}],
             "result": {"id": "reserves:master_revealing_reserve_orb"}}""";

    private ItemStack orb;

    @BeforeEach
    void start() {
        Host.start();
        orb = new ItemStack(ModItems.NOVICE_RESERVE_ORB.get());
        ChargeStorage.add(orb, ChargeType.FIRE, 40);
        ChargeStorage.add(orb, ChargeType.ANIMA, 7);
    }

    @Test
    void orbConversionMovesStoredChargesToTheResult() {
        CraftingRecipe recipe = ModRecipes.ORB_CONVERSION.get().codec().decode(JsonParser.parseString(RECIPE).getAsJsonObject());
        CraftingInput input = CraftingInput.of(2, 2,
                List.of(ItemStack.EMPTY, new ItemStack(Items.TOTEM_OF_UNDYING), orb, ItemStack.EMPTY));
        assertTrue(recipe.matches(input, Host.server().overworld()));
        ItemStack result = recipe.assemble(input, Host.server().registryAccess());
        assertSame(ModItems.MASTER_REVEALING_RESERVE_ORB.get(), result.getItem());
        assertEquals(new ChargeData(40, 0, 0, 0, 0, 0, 0, 7), result.get(ModComponents.ESSENCE_CHARGES.get()));
        assertEquals(0, ChargeStorage.get(recipe.getResultItem(Host.server().registryAccess()), ChargeType.FIRE));

        assertFalse(recipe.matches(CraftingInput.of(1, 1, List.of(orb)), Host.server().overworld()));
        ReservesServerConfig.ORB_CHARGE_SYSTEM.set(false);
        assertFalse(recipe.matches(input, Host.server().overworld()));
    }

    @Test
    void imbuingAnOrbIntoAnotherOrbKeepsItsCharges() {
        ImbuementTile chamber = new ImbuementTile();
        chamber.stack = orb;
        ItemStack result = new ImbuementRecipe(new ItemStack(ModItems.APPRENTICE_RESERVE_ORB.get()))
                .assemble(chamber, Host.server().registryAccess());
        assertSame(ModItems.APPRENTICE_RESERVE_ORB.get(), result.getItem());
        assertEquals(40, ChargeStorage.get(result, ChargeType.FIRE));

        ReservesServerConfig.ORB_CHARGE_SYSTEM.set(false);
        result = new ImbuementRecipe(new ItemStack(ModItems.APPRENTICE_RESERVE_ORB.get()))
                .assemble(chamber, Host.server().registryAccess());
        assertEquals(ChargeData.EMPTY, result.get(ModComponents.ESSENCE_CHARGES.get()));
    }

    @Test
    void recipeJsonIsChecked() {
        var codec = ModRecipes.ORB_CONVERSION.get().codec();
        assertThrows(IllegalArgumentException.class, () -> codec.decode(JsonParser.parseString(
                "{\"ingredients\": [], \"result\": {\"id\": \"reserves:master_reserve_orb\"}}").getAsJsonObject()));
        assertThrows(IllegalArgumentException.class, () -> codec.decode(JsonParser.parseString(
                "{\"ingredients\": [{\"item\": \"reserves:no_such_orb\"}], \"result\": {\"id\": \"reserves:master_reserve_orb\"}}")
                .getAsJsonObject()));
    }
}
