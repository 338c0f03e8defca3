/*
 * Tests the charge glyphs. A spell made of a form, a charge glyph and a run of Amplify or Dampen
 * augments is resolved against a caster holding a Master Reserve Orb, then the orb's charges and
 * the caster's mana are checked. The augment run reads as a binary number after the glyph: Amplify
 * is 1 and a repeated glyph is 0 when adding, while Dampen subtracts. Malformed runs fail
 * validation with coded errors. The static helpers and part constants here are shared with the
 * contingency test.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.client.gui.book.GuiSpellBook;
import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentDampen;
import com.hollingsworth.arsnouveau.common.spell.method.MethodProjectile;
import com.hollingsworth.arsnouveau.common.spell.method.MethodSelf;
import com.hollingsworth.arsnouveau.common.spell.method.MethodTouch;
import com.hollingsworth.arsnouveau.common.spell.validation.StandardSpellValidator;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import dev.xylonity.bonsai.ghosts.common.entity.ghost.GhostEntity;

import host.Host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B6: charge glyphs add, subtract and consume orb charges at an absolute mana cost. */
class ChargeGlyphTest {
    static final AbstractSpellPart SELF = MethodSelf.INSTANCE;
    static final AbstractSpellPart AMP = AugmentAmplify.INSTANCE;
    static final AbstractSpellPart DAMP = AugmentDampen.INSTANCE;
    /**
     * Incremented before use, so names run Caster1, Caster2 and so on across every test in the
     * run.
     */
    static int casters;
    ServerPlayer player;
    ManaCap mana;

    /** A new caster (the mod keeps per-player state across starts) with 1000 mana and a Master Reserve Orb. */
    static ServerPlayer caster(String... mods) {
        Host.start(mods);
        ServerPlayer player = Host.join("Caster" + ++casters);
        player.getInventory().add(new ItemStack(ModItems.MASTER_RESERVE_ORB.get()));
        ManaCap mana = CapabilityRegistry.getMana(player);
        mana.setMaxMana(1000);
        mana.setMana(1000);
        return player;
    }

    static boolean cast(ServerPlayer player, Entity target, AbstractSpellPart... parts) {
        // onCast reports whether the cast went through; the spell is resolved with an empty
        // casting item.
        return new SpellResolver(SpellContext.fromEntity(new Spell(parts), player, ItemStack.EMPTY)).onCast(target);
    }

    static int charges(ServerPlayer player, ChargeType type) {
        // Reads the count from whichever orb ChargeOrbLookup finds on the player.
        return ChargeStorage.get(ChargeOrbLookup.find(player), type);
    }

    static AbstractSpellPart charge(ChargeType type) {
        return EssenceGlyphRegistry.charge(type);
    }

    @BeforeEach
    void start() {
        player = caster("ars_nouveau", "ghosts");
        mana = CapabilityRegistry.getMana(player);
    }

    @Test
    void binaryAmplifyAddsAndDampenSubtracts() {
        var fire = charge(ChargeType.FIRE);
        assertTrue(cast(player, null, SELF, fire, AMP, fire, AMP)); // 0b101 = 5
        assertEquals(5, charges(player, ChargeType.FIRE));
        // Adding 5 cost 100 mana, 20 per charge at the master rate, matching the cost test's 60
        // for 3.
        assertEquals(900, mana.getCurrentMana());
        assertTrue(cast(player, null, SELF, fire, DAMP, DAMP)); // subtract 3, free
        // 5 minus 3 leaves 2, and the mana is unchanged.
        assertEquals(2, charges(player, ChargeType.FIRE));
        assertEquals(900, mana.getCurrentMana());
    }

    @Test
    void malformedExpressionsAreValidationErrorsAndCannotBeCast() {
        var fire = charge(ChargeType.FIRE);
        List<AbstractSpellPart> tooLong = new ArrayList<>(List.of(SELF, fire));
        // SELF, the glyph and nine Amplifies: long enough to be rejected as binary_too_long.
        tooLong.addAll(Collections.nCopies(9, AMP));
        assertEquals(List.of("charge_requires_form"), codes(List.of(fire)));
        assertEquals(List.of("binary_mixed_operations"), codes(List.of(SELF, fire, AMP, DAMP)));
        assertEquals(List.of("binary_too_long"), codes(tooLong));
        // Mixing Amplify and Dampen also fails at cast time, and no charge is added.
        assertFalse(cast(player, null, SELF, fire, AMP, DAMP));
        assertEquals(0, charges(player, ChargeType.FIRE));
    }

    private static List<String> codes(List<AbstractSpellPart> parts) {
        // Each error is cast to ChargeSpellValidationError to read its code, so an error of any
        // other type would throw here.
        return new StandardSpellValidator().validate(parts).stream()
                .map(error -> ((ChargeSpellValidationError) error).code()).toList();
    }

    @Test
    void costIsChargesTimesTheOrbTiersManaPerCharge() {
        var parts = List.of(SELF, charge(ChargeType.WATER), AMP, AMP); // add 3
        assertEquals(60, new Spell("", parts).getCost()); // no caster: master rate
        // A tick comes before each GUI check so that the client's copy of the player reflects the
        // current server inventory.
        Host.tick(1);
        assertEquals(60, new GuiSpellBook(parts).getCurrentManaCost()); // the client's copy holds the master orb
        player.getInventory().setItem(0, ItemStack.EMPTY);
        Host.tick(1);
        // 600 for 3 charges is 200 per charge without an orb, ten times the master rate.
        assertEquals(600, new GuiSpellBook(parts).getCurrentManaCost()); // client player without orb: novice rate
    }

    @Test
    void manipulationDiscountsOnlyTheNextSpell() {
        // Fifty manipulation charges, all spent by casting the glyph with no augments.
        ChargeStorage.set(player, ChargeType.MANIPULATION, 50);
        assertTrue(cast(player, null, SELF, charge(ChargeType.MANIPULATION)));
        assertEquals(0, charges(player, ChargeType.MANIPULATION));
        assertTrue(cast(player, null, MethodProjectile.INSTANCE));
        assertEquals(995, mana.getCurrentMana());
        assertTrue(cast(player, null, MethodProjectile.INSTANCE));
        // The second projectile costs 10; the first left 995, so the discount covered only one
        // spell.
        assertEquals(985, mana.getCurrentMana());
    }

    @Test
    void touchOnAnOwnedGhostTakesItsOrbCharges() {
        GhostEntity ghost = GhostEntity.TYPE.create(player.serverLevel());
        // The ghost must be tamed by the caster, and the touch takes from the orb in its main
        // hand.
        ghost.tame(player);
        ItemStack ghostOrb = new ItemStack(ModItems.NOVICE_RESERVE_ORB.get());
        ChargeStorage.set(ghostOrb, ChargeType.EARTH, 30);
        ghost.setItemInHand(InteractionHand.MAIN_HAND, ghostOrb);
        ChargeStorage.set(player, ChargeType.EARTH, 90);
        assertTrue(cast(player, ghost, MethodTouch.INSTANCE, charge(ChargeType.EARTH)));
        // Only 10 moved, not the ghost's full 30: the player goes from 90 to 100 and the ghost's
        // orb from 30 to 20.
        assertEquals(100, charges(player, ChargeType.EARTH));
        assertEquals(20, ChargeStorage.get(ghostOrb, ChargeType.EARTH));
    }
}
