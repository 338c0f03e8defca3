/*
 * After an imbuement assembles its result, this swaps in a copy of the input orb whenever both the
 * input and the recipe's output are orbs. The orb's data components therefore survive a change of
 * orb kind. The recipe's output still decides the final item and count.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ChargeOrbItem;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.common.block.tile.ImbuementTile;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ImbuementRecipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Preserves Reserve Orb state when an imbuement selects a different orb kind.
 */
@Mixin(value = ImbuementRecipe.class, remap = false)
public abstract class ImbuementRecipeMixin {
    @Inject(method = "assemble(Lcom/hollingsworth/arsnouveau/common/block/"
            + "tile/ImbuementTile;Lnet/minecraft/core/HolderLookup$Provider;)"
            + "Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"), cancellable = true)
    private void reserves$preserveOrbData(
            ImbuementTile chamber,
            HolderLookup.Provider registries,
            CallbackInfoReturnable<ItemStack> callback
    ) {
        // With the charge system off, the recipe's own result is returned untouched.
        if (!ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) return;
        // Slot 0 of the chamber holds the item being imbued.
        ItemStack input = chamber.getItem(0);
        ItemStack output = callback.getReturnValue();
        if (input.getItem() instanceof ChargeOrbItem && output.getItem() instanceof ChargeOrbItem) {
            // transmuteCopy builds a stack of the output item and count that carries the input's
            // components, replacing the recipe's fresh result.
            callback.setReturnValue(input.transmuteCopy(output.getItem(), output.getCount()));
        }
    }
}
