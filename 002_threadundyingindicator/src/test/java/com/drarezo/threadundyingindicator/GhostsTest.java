/*
 * Tests how tamed ghosts holding revival items take part in revivals. The ghost helper spawns a
 * ghost beside the owner, tames it and hands it the owner's main-hand item by interacting,
 * asserting SUCCESS. The tests then read ThreadChargeTracker's ghostTotems count, kill the player
 * through RevivalPriorityTest.kill, and check which charm lost charge. They also check how
 * GHOST_INTERACTIONS changes the interaction result and the count.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.common.items.SpellBook;

import dev.xylonity.bonsai.ghosts.common.entity.ghost.GhostEntity;

import host.Host;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GhostsTest {
    private static GhostEntity ghost(ServerPlayer owner, ItemStack held) {
        GhostEntity ghost = new GhostEntity(GhostEntity.TYPE, owner.level());
        ghost.setPos(owner.getX() + 1, owner.getY(), owner.getZ());
        ghost.tame(owner);
        owner.level().addFreshEntity(ghost);
        owner.setItemInHand(InteractionHand.MAIN_HAND, held);
        // The interaction must succeed, because the tests later read the handed-over item from the
        // ghost's main hand.
        assertEquals(InteractionResult.SUCCESS, ghost.interact(owner, InteractionHand.MAIN_HAND));
        return ghost;
    }

    @Test
    void ownedGhostsItemsReviveFirstAndRecharge() {
        ServerPlayer player = RevivalPriorityTest.start();
        GhostEntity manaGhost = ghost(player, new ItemStack(ModItems.MANA_CHARM.get()));
        ghost(player, new ItemStack(Items.TOTEM_OF_UNDYING));
        ItemStack worn = new ItemStack(ModItems.MANA_CHARM.get());
        RevivalPriorityTest.wear(player, "charm", worn);
        // Two ghosts but a count of 1, so the charm-holding ghost is not counted here.
        assertEquals(1, ThreadChargeTracker.getState(player).ghostTotems());

        RevivalPriorityTest.kill(player);
        assertTrue(player.isAlive());
        ItemStack ghostCharm = manaGhost.getMainHandItem();
        // The ghost's charm is spent before the worn one, which stays at MAX_CHARGE.
        assertEquals(0, RevivalCharmItem.charge(ghostCharm));
        assertEquals(RevivalCharmItem.MAX_CHARGE, RevivalCharmItem.charge(worn));
        assertTrue(manaGhost.isPersistenceRequired());
        // 60 ticks restore one charge to the ghost's charm.
        Host.tick(60);
        assertEquals(1, RevivalCharmItem.charge(ghostCharm));
    }

    @Test
    void removingOneGhostKeepsTheOwnersOtherGhosts() {
        ServerPlayer player = RevivalPriorityTest.start();
        GhostEntity first = ghost(player, new ItemStack(Items.TOTEM_OF_UNDYING));
        ghost(player, new ItemStack(Items.TOTEM_OF_UNDYING));
        // Removing one of two totem ghosts drops the count from 2 to 1, not to 0.
        first.remove(Entity.RemovalReason.KILLED);
        assertEquals(1, ThreadChargeTracker.getState(player).ghostTotems());

        ReservesServerConfig.GHOST_INTERACTIONS.set(false);
        ghost(player, new ItemStack(Items.TOTEM_OF_UNDYING)).remove(Entity.RemovalReason.KILLED);
        // With ghost interactions off the count reads 0, even though the earlier ghost remains.
        assertEquals(0, ThreadChargeTracker.getState(player).ghostTotems());
    }

    @Test
    void aSpellBookPassesTheGhostInteraction() {
        ServerPlayer player = RevivalPriorityTest.start();
        GhostEntity ghost = ghost(player, new ItemStack(Items.TOTEM_OF_UNDYING));
        Item spellBook = new SpellBook(new Item.Properties());
        ItemStack book = new ItemStack(spellBook);
        player.setItemInHand(InteractionHand.MAIN_HAND, book);
        // A spell book is not handed over: PASS, the book stays with the player and the ghost
        // keeps its item.
        assertEquals(InteractionResult.PASS, ghost.interact(player, InteractionHand.MAIN_HAND));
        assertSame(book, player.getMainHandItem());
        assertSame(Items.TOTEM_OF_UNDYING, ghost.getMainHandItem().getItem());

        ReservesServerConfig.GHOST_INTERACTIONS.set(false);
        // With ghost interactions off the book is handed over like any other item.
        assertEquals(InteractionResult.SUCCESS, ghost.interact(player, InteractionHand.MAIN_HAND));
        assertSame(spellBook, ghost.getMainHandItem().getItem());
    }
}
