/*
 * Runs at the head of GhostEntity.mobInteract. When GHOST_INTERACTIONS is on and the interacting
 * hand holds any SpellBook, it returns PASS before the ghost's own handling.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.common.items.SpellBook;

import dev.xylonity.bonsai.ghosts.common.entity.ghost.GhostEntity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets a held spell book pass the ghost interaction so it can be cast. */
@Mixin(value = GhostEntity.class, remap = false)
public abstract class GhostSpellbookInteractionMixin {
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void threadIndicator$letSpellbookCast(
            Player player, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> callback
    ) {
        if (!ReservesServerConfig.GHOST_INTERACTIONS.get()) return;
        // Only the hand used for this interaction is checked. Any other item, or the option being
        // off, leaves the original mobInteract to run.
        if (player.getItemInHand(hand).getItem() instanceof SpellBook) {
            callback.setReturnValue(InteractionResult.PASS);
        }
    }
}
