/*
 * Runs when GuiSpellBook.getCurrentManaCost returns. If both ORB_CHARGE_SYSTEM and CHARGE_GLYPHS
 * are on, the computed cost is replaced with ChargeSpellParser's figure for the current spell.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ChargeSpellParser;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.client.gui.book.GuiSpellBook;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shows the exact mana cost of charge spells in the spell book. */
@Mixin(value = GuiSpellBook.class, remap = false)
public abstract class GuiSpellBookCostMixin {
    @Shadow
    protected abstract Spell getSpell();

    @Inject(method = "getCurrentManaCost", at = @At("RETURN"),
            cancellable = true)
    private void threadUndyingIndicator$exactChargePreview(CallbackInfoReturnable<Integer> callback) {
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()
                || !ReservesServerConfig.CHARGE_GLYPHS.get()) return;
        Spell spell = getSpell();
        var analysis = ChargeSpellParser.analyze(spell.unsafeList());
        // Spells the parser reports as invalid keep the cost that getCurrentManaCost computed.
        if (!analysis.valid()) return;
        var player = Minecraft.getInstance().player;
        // Uses the player-specific cost when a local player exists, and the player-independent
        // cost otherwise.
        int cost = player == null
                ? analysis.manaCost()
                : analysis.manaCost(
                        player);
        // A negative result leaves the original value in place, so only a cost of zero or more
        // overrides it.
        if (cost >= 0) callback.setReturnValue(cost);
    }
}
