/*
 * Checks the custom revival charms end to end on a running host: using one moves it from the hand
 * into the Curios charm slot, ticking the world draws mana from the player or source from a nearby
 * jar into the stack's charge, and the item's bar and tooltip reflect that charge. With the
 * custom-charm config turned off, the same calls must do nothing: no equipping, no recharge, a
 * disabled tooltip and no revival even at full charge.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.block.tile.SourceJarTile;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.entity.EntityFlyingItem;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class RevivalCharmTest {
    /**
     * Reads slot 0 of the player's charm curio; orElseThrow fails the test if the player has no
     * Curios inventory.
     */
    private static ItemStack wornCharm(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("charm").getStacks().getStackInSlot(0);
    }

    /**
     * Builds the hover text into a fresh list and returns the translation key of its first line,
     * so that line must be a translatable component or the cast throws a ClassCastException.
     */
    private static String firstTooltipKey(ItemStack stack) {
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        return ((TranslatableContents) tooltip.getFirst().getContents()).getKey();
    }

    @Test
    void charmsEquipIntoTheCharmSlotAndRecharge() {
        Host.start("ars_nouveau", "curios"); // the charm slot comes from the mod's own Curios data
        ServerPlayer player = Host.join("Steve");
        ItemStack mana = new ItemStack(ModItems.MANA_CHARM.get());
        // Starting from zero charge means every later charge value comes only from the recharge
        // ticks.
        RevivalCharmItem.setCharge(mana, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, mana);
        assertEquals(InteractionResult.SUCCESS,
                mana.getItem().use(player.level(), player, InteractionHand.MAIN_HAND).getResult());
        // An empty main hand shows the stack was moved into the slot, not copied.
        assertTrue(player.getMainHandItem().isEmpty());
        ItemStack worn = wornCharm(player);
        assertSame(ModItems.MANA_CHARM.get(), worn.getItem());

        ManaCap playerMana = CapabilityRegistry.getMana(player);
        playerMana.setMaxMana(1000);
        playerMana.setMana(1000);
        // Worked numbers: with 1000 mana, 60 ticks end at charge 1 and 700 mana, so one charge
        // took 300; at 299 mana the next 60 ticks leave the charge at 1.
        Host.tick(60);
        assertEquals(1, RevivalCharmItem.charge(worn));
        assertEquals(700, playerMana.getCurrentMana());
        playerMana.setMana(299);
        Host.tick(60);
        assertEquals(1, RevivalCharmItem.charge(worn));

        ItemStack harvesting = new ItemStack(ModItems.HARVESTING_CHARM.get());
        RevivalCharmItem.setCharge(harvesting, 0);
        player.setItemInHand(InteractionHand.OFF_HAND, harvesting);
        // The jar sits three blocks east of the player, and this charm is held in the off hand
        // rather than worn.
        SourceJarTile jar = new SourceJarTile(player.blockPosition().offset(3, 0, 0), Blocks.STONE.defaultBlockState());
        jar.setSource(300);
        player.level().setBlockEntity(jar);
        Host.tick(20);
        // With 300 source in the jar, 20 ticks end at charge 10 and 100 source left, so 200 source
        // went into ten charges; a flying-item entity within 8 blocks shows the transfer is
        // animated.
        assertEquals(10, RevivalCharmItem.charge(harvesting));
        assertEquals(100, jar.getSource());
        assertFalse(player.level().getEntitiesOfClass(EntityFlyingItem.class,
                player.getBoundingBox().inflate(8), flying -> true).isEmpty());
        // With only 100 source left, another 20 ticks leave the charge at 10.
        Host.tick(20);
        assertEquals(10, RevivalCharmItem.charge(harvesting));

        assertTrue(harvesting.getItem().isBarVisible(harvesting));
        // At charge 10 the durability bar shows but is just 1 pixel wide.
        assertEquals(1, harvesting.getItem().getBarWidth(harvesting));
        assertEquals("item.reserves.revival_charm.charge", firstTooltipKey(harvesting));
    }

    @Test
    void customCharmsOffDisablesThem() {
        ServerPlayer player = RevivalPriorityTest.start();
        // Set after start so the feature is already off when the charm is used.
        ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.set(false);
        ItemStack mana = new ItemStack(ModItems.MANA_CHARM.get());
        RevivalCharmItem.setCharge(mana, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, mana);
        mana.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        // The very same stack is still in the hand, so use did not equip it.
        assertSame(mana, player.getMainHandItem());
        CapabilityRegistry.getMana(player).setMaxMana(1000);
        CapabilityRegistry.getMana(player).setMana(1000);
        Host.tick(60);
        assertEquals(0, RevivalCharmItem.charge(mana));
        assertEquals("item.reserves.feature_disabled", firstTooltipKey(mana));

        // Full charge is set directly, so the player can only die below because the feature is
        // off, not for lack of charge.
        RevivalCharmItem.setCharge(mana, RevivalCharmItem.MAX_CHARGE);
        RevivalPriorityTest.kill(player);
        assertFalse(player.isAlive());
    }
}
