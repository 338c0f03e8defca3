/*
 * Checks the Reserving enchantment on a Reserve Orb worn in Curios. wearer starts the host, joins
 * a player and equips a novice orb in charge_orb slot 0, enchanted at level 1 when asked.
 * creeperBreaksBlock sets a stone block a given distance east, explodes a creeper on it and
 * reports whether the block is gone. Tests cover the protection range, the cases where griefing
 * goes on, and the enchanting apparatus recipe that adds Reserving and is hidden when the feature
 * is off.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.block.tile.EnchantingApparatusTile;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.EventHooks;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class ReservingTest {
    /** A player wearing a Reserve Orb in Curios, enchanted with Reserving when asked. */
    static ServerPlayer wearer(boolean reserving) {
        Host.start();
        ServerPlayer player = Host.join("Warden");
        ItemStack orb = new ItemStack(ModItems.NOVICE_RESERVE_ORB.get());
        if (reserving) {
            orb.enchant(player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .getOrThrow(ModEnchantments.RESERVING), 1);
        }
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("charge_orb", 0, orb);
        return player;
    }

    /** A creeper this many blocks east of the player explodes on a stone block: is the block gone? */
    static boolean creeperBreaksBlock(ServerPlayer player, int east) {
        BlockPos pos = player.blockPosition().offset(east, 0, 0);
        // Flag 3 updates neighbouring blocks and sends the change to clients.
        player.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        Creeper creeper = EntityType.CREEPER.create(player.level());
        // Centred on the stone block in x and z, at the block's own height.
        creeper.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        player.level().addFreshEntity(creeper);
        creeper.explodeCreeper();
        return player.level().getBlockState(pos).isAir();
    }

    /**
     * A block 99 blocks away survives and one 101 blocks away is destroyed, so protection reaches
     * past 99 but not 101. Enderman griefing near the wearer is refused as well.
     */
    @Test
    void reservingOrbStopsCreeperAndEndermanGriefWithinRange() {
        ServerPlayer player = wearer(true);
        assertFalse(creeperBreaksBlock(player, 99));
        assertFalse(EventHooks.canEntityGrief(player.level(), EntityType.ENDERMAN.create(player.level())));
        assertTrue(creeperBreaksBlock(player, 101));
    }

    @Test
    void griefingGoesOnWithoutTheEnchantmentForSpectatorsOrWhenDisabled() {
        // Griefing goes on for a wearer without the enchantment, for an enchanted wearer in
        // spectator mode, and when Reserving protection is turned off in the server config.
        assertTrue(creeperBreaksBlock(wearer(false), 5));
        ServerPlayer spectator = wearer(true);
        spectator.setGameMode(GameType.SPECTATOR);
        assertTrue(creeperBreaksBlock(spectator, 5));
        ServerPlayer player = wearer(true);
        ReservesServerConfig.RESERVING_PROTECTION.set(false);
        assertTrue(creeperBreaksBlock(player, 5));
    }

    @Test
    void reservingRecipeEnchantsAnOrbAndIsDisabledAndHiddenWhenOff() {
        ServerPlayer player = wearer(false);
        // The first enchantment recipe is the one whose JEI visibility is checked.
        EnchantmentRecipe recipe = Host.server().getRecipeManager().getAllRecipesFor(EnchantmentRecipe.class).getFirst();
        Holder<Enchantment> reserving = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(ModEnchantments.RESERVING);
        EnchantingApparatusTile apparatus = apparatus();
        // The craft succeeds, the orb gains Reserving at level 1, every pedestal is used up and
        // the recipe is shown in JEI.
        assertTrue(apparatus.craft(player));
        assertEquals(1, apparatus.catalyst.getEnchantmentLevel(reserving));
        assertTrue(apparatus.pedestals.stream().allMatch(ItemStack::isEmpty));
        assertFalse(recipe.excludeJei());

        // With protection off, a fresh apparatus refuses the craft, the orb stays unenchanted and
        // the recipe is hidden from JEI.
        ReservesServerConfig.RESERVING_PROTECTION.set(false);
        apparatus = apparatus();
        assertFalse(apparatus.craft(player));
        assertEquals(0, apparatus.catalyst.getEnchantmentLevel(reserving));
        assertTrue(recipe.excludeJei());
    }

    private static EnchantingApparatusTile apparatus() {
        // Each call builds a new apparatus with an unenchanted novice orb as catalyst and earth
        // and abjuration essence alternating on four pedestals.
        EnchantingApparatusTile apparatus = new EnchantingApparatusTile();
        apparatus.catalyst = new ItemStack(ModItems.NOVICE_RESERVE_ORB.get());
        apparatus.pedestals = List.of(OrbCraftingTest.essence("earth"), OrbCraftingTest.essence("abjuration"),
                OrbCraftingTest.essence("earth"), OrbCraftingTest.essence("abjuration"));
        return apparatus;
    }
}
