/*
 * Checks which revival source saves a dying player and in what order. Shared helpers start a host
 * with one player, kill by ticking then dealing heavy wither damage, equip a curio, and arm a
 * death contingency that records the caster's health; other tests reuse start and kill. Each test
 * stacks several sources, kills repeatedly and checks after every death which source was spent,
 * with switches for priority, contingencies and creative mode.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alexthw.not_enough_glyphs.common.glyphs.contingency.ContingencyTriggers;

import com.alexthw.sauce.util.ContingencyEffectInstance;
import com.github.jarva.arsadditions.setup.registry.CharmRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class RevivalPriorityTest {
    /**
     * Package-visible and static so the charm and self-charge tests can start the same way.
     */
    static ServerPlayer start() {
        Host.start();
        return Host.join("Steve");
    }

    static void kill(ServerPlayer player) {
        // Twenty ticks run before each hit, and 1000 damage far exceeds the player's health, so
        // the hit is fatal unless something revives.
        Host.tick(20);
        player.hurt(player.damageSources().wither(), 1000.0F);
    }

    static void wear(ServerPlayer player, String slot, ItemStack stack) {
        // orElseThrow fails the test when the player has no Curios inventory; index 0 is the first
        // slot of the named type.
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio(slot, 0, stack);
    }

    /** Gives the player a Not Enough Glyphs death contingency recording the caster's health when it is cast. */
    static void armDeathContingency(ServerPlayer player, List<Float> casts) {
        // The effect's only work is appending the caster's health when it resolves, which shows
        // whether the contingency ran before or after the revival.
        AbstractEffect record = new AbstractEffect(ResourceLocation.fromNamespaceAndPath("test", "record"), "Record") {
            @Override
            public void onResolveEntity(EntityHitResult hit, Level world, LivingEntity shooter, SpellStats stats,
                    SpellContext context, SpellResolver resolver) {
                casts.add(shooter.getHealth());
            }

            @Override
            public int getDefaultManaCost() {
                return 0;
            }
        };
        // The resolver casts the one-glyph spell from the player with an empty casting stack, and
        // the DEATH trigger ties it to the player's death.
        player.addEffect(new ContingencyEffectInstance(600, 0,
                new SpellResolver(SpellContext.fromEntity(new Spell(record), player, ItemStack.EMPTY)),
                ContingencyTriggers.DEATH));
    }

    @Test
    void chosenSourceRevivesBeforeTheHeldTotem() {
        ServerPlayer player = start();
        ItemStack charm = new ItemStack(ModItems.MANA_CHARM.get());
        ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING);
        wear(player, "charm", charm);
        player.setItemInHand(InteractionHand.OFF_HAND, totem);

        // First death: the worn mana charm revives at 1 health with regeneration and drops to 0
        // charge, while the off-hand totem keeps its count of 1.
        kill(player);
        assertTrue(player.isAlive());
        assertEquals(1.0F, player.getHealth());
        assertTrue(player.hasEffect(MobEffects.REGENERATION));
        assertEquals(0, RevivalCharmItem.charge(charm));
        assertEquals(1, totem.getCount());

        // Second death: the charm is empty, so the vanilla totem is used up.
        kill(player);
        assertTrue(player.isAlive());
        assertTrue(totem.isEmpty());

        // Third death: no source is left.
        kill(player);
        assertFalse(player.isAlive());
    }

    @Test
    void sourcesFireInTheDocumentedOrder() {
        ServerPlayer player = start();
        ItemStack harvesting = new ItemStack(ModItems.HARVESTING_CHARM.get());
        ItemStack secondWind = new ItemStack(CharmRegistry.CharmType.UNDYING.item());
        wear(player, "charm", harvesting);
        player.setItemInHand(InteractionHand.MAIN_HAND, secondWind);

        // The worn harvesting charm is spent first; the held second wind charm still has 1 charge.
        kill(player);
        assertEquals(0, RevivalCharmItem.charge(harvesting));
        assertEquals(1, secondWind.get(CharmRegistry.CHARGES));

        // The second death is caught by the second wind charm, which drops to 0.
        kill(player);
        assertTrue(player.isAlive());
        assertEquals(0, secondWind.get(CharmRegistry.CHARGES));
    }

    @Test
    void creativePlayersKeepTheCharmCharge() {
        ServerPlayer player = start();
        ItemStack charm = new ItemStack(ModItems.MANA_CHARM.get());
        wear(player, "charm", charm);
        // Creative mode grants invulnerability; clearing that flag lets kill land, and the charm
        // must revive without losing charge.
        player.setGameMode(GameType.CREATIVE);
        player.getAbilities().invulnerable = false;

        kill(player);
        assertTrue(player.isAlive());
        assertEquals(RevivalCharmItem.MAX_CHARGE, RevivalCharmItem.charge(charm));
    }

    @Test
    void curiosTotemWaitsAndDeathContingencyFiresBeforeEachRevival() {
        ServerPlayer player = start();
        ItemStack curiosTotem = new ItemStack(Items.TOTEM_OF_UNDYING);
        ItemStack secondWind = new ItemStack(CharmRegistry.CharmType.UNDYING.item());
        wear(player, "charm", curiosTotem);
        player.setItemInHand(InteractionHand.MAIN_HAND, secondWind);
        List<Float> casts = new ArrayList<>();

        armDeathContingency(player, casts);
        // First death: the held charm is used before the worn totem, and the recorded health is at
        // or below zero, so the contingency ran before the revival.
        kill(player);
        assertEquals(1, curiosTotem.getCount());
        assertEquals(0, secondWind.get(CharmRegistry.CHARGES));
        assertEquals(1, casts.size());
        assertTrue(casts.getFirst() <= 0.0F);

        // Armed again before the second death; the count reaching 2 shows one cast per death.
        armDeathContingency(player, casts);
        kill(player);
        assertTrue(player.isAlive());
        assertTrue(curiosTotem.isEmpty());
        assertEquals(2, casts.size());

        // With contingencies off the freshly armed one must not cast; a new mana charm in hand
        // revives instead, so the count stays 2.
        ReservesServerConfig.REVIVAL_CONTINGENCIES.set(false);
        armDeathContingency(player, casts);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MANA_CHARM.get()));
        kill(player);
        assertTrue(player.isAlive());
        assertEquals(2, casts.size());
    }

    @Test
    void disabledPriorityLeavesTheTotemAlone() {
        ServerPlayer player = start();
        // With priority off, vanilla handling stays: the totem is used and the charm keeps full
        // charge.
        ReservesServerConfig.REVIVAL_PRIORITY.set(false);
        ItemStack charm = new ItemStack(ModItems.MANA_CHARM.get());
        ItemStack totem = new ItemStack(Items.TOTEM_OF_UNDYING);
        wear(player, "charm", charm);
        player.setItemInHand(InteractionHand.OFF_HAND, totem);

        kill(player);
        assertTrue(player.isAlive());
        assertTrue(totem.isEmpty());
        assertEquals(RevivalCharmItem.MAX_CHARGE, RevivalCharmItem.charge(charm));
    }
}
