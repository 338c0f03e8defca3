/*
 * Checks that a heal contingency thread, bound to a spell at a Scribes table and added to a
 * Reserve Orb as an alteration perk, casts that spell when the orb's wearer heals. Before each
 * test, start makes a fresh player with Ars Nouveau, Curios and Not Enough Glyphs loaded.
 * boundHealThread produces a bound thread and equipHeldOrb moves the held orb into its Curios
 * slot. keys reads translation keys from tooltips and chat messages. The bound spell is self, fire
 * charge, amplify, so each cast shows up as one more stored fire charge.
 */
package com.drarezo.threadundyingindicator;

import static com.drarezo.threadundyingindicator.ChargeGlyphTest.AMP;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.SELF;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charge;
import static com.drarezo.threadundyingindicator.ChargeGlyphTest.charges;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alexthw.not_enough_glyphs.common.glyphs.contingency.ContingencyTriggers;

import com.alexthw.sauce.registry.ModRegistry;
import com.alexthw.sauce.util.ContingencyEffectInstance;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellCaster;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.common.block.ScribesBlock;
import com.hollingsworth.arsnouveau.common.block.tile.AlterationTile;
import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import com.hollingsworth.arsnouveau.common.items.SpellBook;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import host.Host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** B11: a contingency thread bound at the Scribes table and set into an orb casts its spell when triggered. */
class OrbContingencyTest {
    /**
     * Shared by every helper and test, and replaced before each test.
     */
    ServerPlayer player;

    @BeforeEach
    void start() {
        player = ChargeGlyphTest.caster("ars_nouveau", "curios", "not_enough_glyphs");
    }

    /** Lays a heal thread on a Scribes table and shift-uses a spell book holding "self, fire charge, amplify". */
    ItemStack boundHealThread() {
        BlockPos pos = new BlockPos(0, 64, 0);
        // Each call places a new Scribes tile at the same position before laying the thread on it.
        player.serverLevel().setBlockEntity(new ScribesTile(pos, new BlockState(Blocks.STONE)));
        ScribesBlock block = new ScribesBlock();
        ItemStack thread = new ItemStack(ContingencyThreadRegistry.item(ContingencyThreadKind.HEAL));
        block.useItemOn(thread, null, player.serverLevel(), pos, player, InteractionHand.MAIN_HAND, null);
        ItemStack book = new ItemStack(new SpellBook(new Item.Properties()));
        book.set(DataComponentRegistry.SPELL_CASTER.get(), new SpellCaster(new Spell(SELF, charge(ChargeType.FIRE), AMP)));
        player.setShiftKeyDown(true);
        // With shift held, using the spell book on the table binds the book's spell to the thread
        // lying there, and the bound stack is then read back off the tile.
        block.useItemOn(book, null, player.serverLevel(), pos, player, InteractionHand.MAIN_HAND, null);
        return ((ScribesTile) player.serverLevel().getBlockEntity(pos)).getStack();
    }

    /** Uses the held orb: it goes into the Curios charge_orb slot. */
    void equipHeldOrb() {
        player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(player.serverLevel(), player, InteractionHand.MAIN_HAND);
    }

    static List<String> keys(List<Component> lines) {
        // Keeps only translatable lines, so literal lines in a tooltip or message list are skipped
        // instead of failing the cast.
        return lines.stream().filter(line -> line.getContents() instanceof TranslatableContents)
                .map(line -> ((TranslatableContents) line.getContents()).getKey()).toList();
    }

    @Test
    void equippedOrbCastsTheBoundSpellOnHealWithCooldown() {
        ItemStack thread = boundHealThread();
        List<Component> tooltip = new ArrayList<>();
        thread.getItem().appendHoverText(thread, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        assertTrue(keys(tooltip).contains("item.reserves.contingency_thread.bound"));

        // The orb is taken from the player, gets the bound thread as a perk on an alteration
        // table, and is taken back off. equipHeldOrb then uses the main-hand item, so this step
        // depends on the orb coming back into the hand.
        AlterationTile table = new AlterationTile();
        table.setArmorStack(ChargeOrbLookup.find(player), player);
        table.addPerkStack(thread, player);
        table.removeArmorStack(player);
        equipHeldOrb();
        assertEquals(Set.of(ContingencyThreadKind.HEAL), OrbContingencyRuntime.installed(CuriosCompat.chargeOrb(player)));

        // Health 10 leaves room to heal. The first heal casts once, giving 1 fire charge. An
        // immediate second heal is on cooldown and the count stays at 1. After 100 ticks a heal
        // casts again, giving 2.
        player.setHealth(10.0F);
        player.heal(1.0F);
        assertEquals(1, charges(player, ChargeType.FIRE));
        player.heal(1.0F);
        assertEquals(1, charges(player, ChargeType.FIRE));
        Host.tick(100);
        player.heal(1.0F);
        assertEquals(2, charges(player, ChargeType.FIRE));
    }

    /**
     * The unbound thread is refused with bind_first and the fire charge thread with
     * orb_contingency_only. Each boundHealThread call posts contingency_thread_bound before its
     * addPerkStack runs. The first bound thread is accepted without a message and the second,
     * being the same kind, is refused as a duplicate, leaving one perk.
     */
    @Test
    void alterationTakesOnlyBoundThreadsOncePerKind() {
        AlterationTile table = new AlterationTile();
        table.setArmorStack(ChargeOrbLookup.find(player), player);
        table.addPerkStack(new ItemStack(ContingencyThreadRegistry.item(ContingencyThreadKind.HEAL)), player);
        table.addPerkStack(new ItemStack(ChargeThreadRegistry.item(ChargeType.FIRE)), player);
        table.addPerkStack(boundHealThread(), player);
        table.addPerkStack(boundHealThread(), player);
        assertEquals(1, table.perkList.size());
        assertEquals(List.of("message.reserves.contingency_bind_first", "message.reserves.orb_contingency_only",
                "message.reserves.contingency_thread_bound", "message.reserves.contingency_thread_bound",
                "message.reserves.orb_contingency_duplicate"), keys(player.shownMessages));
    }

    /**
     * Here the heal thread is written straight into the orb's armor perks, with no table involved.
     * A 200 tick Not Enough Glyphs contingency triggered on heal is then given to the player.
     */
    @Test
    void notEnoughGlyphsContingencyArmsTheOrbsThread() {
        ChargeOrbLookup.find(player).set(DataComponentRegistry.ARMOR_PERKS.get(), new ArmorPerkHolder(null,
                List.of(ContingencyThreadRegistry.item(ContingencyThreadKind.HEAL).perk), 0, Map.of()));
        equipHeldOrb();
        Spell spell = new Spell(SELF, charge(ChargeType.FIRE), AMP);
        player.addEffect(new ContingencyEffectInstance(200, 0,
                new SpellResolver(SpellContext.fromEntity(spell, player, ItemStack.EMPTY)), ContingencyTriggers.ON_HEAL));
        Host.tick(1);
        assertFalse(player.hasEffect(ModRegistry.CONTINGENCY)); // taken over by the orb
        player.setHealth(10.0F);
        player.heal(1.0F);
        assertEquals(1, charges(player, ChargeType.FIRE));
    }
}
