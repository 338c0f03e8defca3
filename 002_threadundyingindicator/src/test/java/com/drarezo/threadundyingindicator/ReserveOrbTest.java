/*
 * Checks Reserve Orbs end to end. With Curios loaded, using an orb equips it into the charge_orb
 * slot and charges go to the worn orb, capped at 100 per element. Without Curios, the held orb is
 * used where it is. The tooltip lists charge values and orb details, and elements or the whole
 * system switched off by server config are hidden or inert. Stored charges must round-trip through
 * the item codec and the network stream codec, clamped when edited.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import host.Host;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

// B5: Reserve Orbs hold eight charges, equip into the Curios "charge_orb" slot and describe themselves.
class ReserveOrbTest {
    @Test
    void orbStoresChargesEquipsIntoItsSlotAndShowsThem() {
        Host.start();
        ServerPlayer player = Host.join("Alex");
        // A spare master orb in the inventory shows that charges go only to the worn orb.
        ItemStack spare = new ItemStack(ModItems.MASTER_RESERVE_ORB.get());
        player.getInventory().add(spare);
        ItemStack orb = new ItemStack(ModItems.NOVICE_REVEALING_RESERVE_ORB.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, orb);

        // Using the orb with Curios loaded equips it, returning SUCCESS and emptying the hand.
        assertEquals(InteractionResult.SUCCESS, orb.getItem().use(player.level(), player, InteractionHand.MAIN_HAND).getResult());
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        ItemStack worn = ChargeOrbLookup.find(player);
        assertSame(ModItems.NOVICE_REVEALING_RESERVE_ORB.get(), worn.getItem());
        // Adding 150 fire reports success, but the orb stores only 100 and the spare stays at 0.
        assertTrue(ChargeStorage.add(player, ChargeType.FIRE, 150));
        assertEquals(100, ChargeStorage.get(worn, ChargeType.FIRE));
        assertEquals(0, ChargeStorage.get(spare, ChargeType.FIRE));
        // Eleven lines: the eight charge values in element order, then mana cost, the novice
        // thread rate and contingency slots.
        assertEquals(List.of("item.reserves.charge_orb.value.fire", "item.reserves.charge_orb.value.water",
                "item.reserves.charge_orb.value.air", "item.reserves.charge_orb.value.earth",
                "item.reserves.charge_orb.value.abjuration", "item.reserves.charge_orb.value.conjuration",
                "item.reserves.charge_orb.value.manipulation", "item.reserves.charge_orb.value.anima",
                "item.reserves.reserve_orb.mana_cost", "item.reserves.reserve_orb.thread_rate.novice",
                "item.reserves.reserve_orb.contingency_slots"), keys(tooltip(worn)));
        // The first line's argument is the 100 fire charges, and the ninth line, mana cost,
        // carries 200.
        assertArrayEquals(new Object[] {100}, args(tooltip(worn).get(0)));
        assertArrayEquals(new Object[] {200}, args(tooltip(worn).get(8)));

        // With fire charges switched off, consume spends nothing and leaves 100 stored, and the
        // fire line drops out so water comes first. Switched back on, consume returns all 100.
        ReservesServerConfig.FIRE_CHARGES.set(false);
        assertEquals(0, ChargeStorage.consume(player, ChargeType.FIRE));
        assertEquals(100, ChargeStorage.get(worn, ChargeType.FIRE));
        assertEquals("item.reserves.charge_orb.value.water", keys(tooltip(worn)).get(0));
        ReservesServerConfig.FIRE_CHARGES.set(true);
        assertEquals(100, ChargeStorage.consume(player, ChargeType.FIRE));
    }

    /**
     * Only Ars Nouveau is loaded here, so using the orb passes and the orb stays in the hand,
     * where lookup finds that same stack. An apprentice orb costs 100 mana per charge. With the
     * system off, nothing is found and the tooltip shrinks to the disabled key.
     */
    @Test
    void withoutCuriosTheInventoryOrbIsUsedAndOffTheOrbsAreInert() {
        Host.start("ars_nouveau");
        ServerPlayer player = Host.join("Alex");
        ItemStack orb = new ItemStack(ModItems.APPRENTICE_RESERVE_ORB.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, orb);
        assertEquals(InteractionResult.PASS, orb.getItem().use(player.level(), player, InteractionHand.MAIN_HAND).getResult());
        assertSame(orb, ChargeOrbLookup.find(player));
        assertEquals(100, ChargeOrbLookup.manaPerCharge(player));

        ReservesServerConfig.ORB_CHARGE_SYSTEM.set(false);
        assertTrue(ChargeOrbLookup.find(player).isEmpty());
        assertEquals(List.of("item.reserves.feature_disabled"), keys(tooltip(orb)));
    }

    @Test
    void storedChargesSaveAndSyncClampedToTheirRange() {
        Host.start();
        ItemStack orb = new ItemStack(ModItems.MASTER_RESERVE_ORB.get());
        ChargeStorage.set(orb, ChargeType.EARTH, 55);
        ItemStack loaded = ItemStack.CODEC.decode(ItemStack.CODEC.encode(orb));
        assertEquals(55, ChargeStorage.get(loaded, ChargeType.EARTH));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), Host.server().registryAccess());
        ItemStack.STREAM_CODEC.encode(buffer, orb);
        assertEquals(55, ChargeStorage.get(ItemStack.STREAM_CODEC.decode(buffer), ChargeType.EARTH));

        // A short list fills the missing elements with 0 and clamps the rest: 250 becomes 100, -4
        // becomes 0, and 9 stays in the air position.
        ItemStack edited = ItemStack.CODEC.decode(JsonParser.parseString(
                "{\"id\": \"reserves:master_reserve_orb\", \"components\": {\"reserves:essence_charges\": [250, -4, 9]}}"));
        assertEquals(new ChargeData(100, 0, 9, 0, 0, 0, 0, 0), edited.get(ModComponents.ESSENCE_CHARGES.get()));
        // A charm charge of 101 is outside its range and must be rejected rather than clamped.
        assertThrows(IllegalArgumentException.class, () -> ItemStack.CODEC.decode(JsonParser.parseString(
                "{\"id\": \"reserves:mana_charm_of_second_wind\", \"components\": {\"reserves:charge\": 101}}")));
    }

    private static List<Component> tooltip(ItemStack stack) {
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        return tooltip;
    }

    private static List<String> keys(List<Component> tooltip) {
        // Casts every line, so every tooltip line checked here must be translatable.
        return tooltip.stream().map(line -> ((TranslatableContents) line.getContents()).getKey()).toList();
    }

    private static Object[] args(Component line) {
        return ((TranslatableContents) line.getContents()).getArgs();
    }
}
