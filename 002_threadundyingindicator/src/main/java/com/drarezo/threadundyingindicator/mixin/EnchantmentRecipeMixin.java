/*
 * Patches Ars Nouveau's EnchantmentRecipe so that the recipe for ModEnchantments.RESERVING stops
 * matching apparatus input and is excluded from JEI whenever
 * ReservesServerConfig.RESERVING_PROTECTION is off. Both injections run at the method head and
 * read the config on every call. Recipes for any other enchantment fall through to the original
 * logic.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ModEnchantments;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.common.crafting.recipes.ApparatusRecipeInput;
import com.hollingsworth.arsnouveau.common.crafting.recipes.EnchantmentRecipe;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Disables and hides the Reserving enchantment recipe when its option is off. */
@Mixin(value = EnchantmentRecipe.class, remap = false)
public abstract class EnchantmentRecipeMixin {
    /**
     * Shadow of the recipe's own enchantment key, compared with the Reserving key in both
     * injections.
     */
    @Shadow public ResourceKey<Enchantment> enchantmentKey;

    @Inject(method = "matches", at = @At("HEAD"), cancellable = true)
    private void reserves$disableReservingRecipe(
            ApparatusRecipeInput input, Level level,
            Player player, CallbackInfoReturnable<Boolean> callback
    ) {
        if (ModEnchantments.RESERVING.equals(enchantmentKey)
                && !ReservesServerConfig.RESERVING_PROTECTION.get()) {
            // Returning false at the head skips every input check, so the apparatus never crafts
            // this recipe while the option is off.
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "excludeJei", at = @At("HEAD"), cancellable = true)
    private void reserves$hideDisabledReservingRecipe(
            CallbackInfoReturnable<Boolean> callback
    ) {
        if (ModEnchantments.RESERVING.equals(enchantmentKey)
                && !ReservesServerConfig.RESERVING_PROTECTION.get()) {
            // A true result here marks the recipe as excluded from JEI.
            callback.setReturnValue(true);
        }
    }
}
