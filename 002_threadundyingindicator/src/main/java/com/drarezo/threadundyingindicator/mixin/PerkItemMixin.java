/*
 * Adds a line to the tooltip of Ars Nouveau perk items whose perk is a ContingencyThreadPerk,
 * showing whether the thread holds a spell for its kind. The hook runs after the item's own
 * tooltip code, reads the CONTINGENCY_SPELLS component from the stack and, when an entry exists,
 * hands it to ArsItemSupport to list the stored spell below the status line. Nothing is written
 * back to the stack.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ArsItemSupport;
import com.drarezo.threadundyingindicator.ContingencySpellData;
import com.drarezo.threadundyingindicator.ContingencyThreadPerk;
import com.drarezo.threadundyingindicator.ModComponents;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.common.items.PerkItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PerkItem.class, remap = false)
public abstract class PerkItemMixin {
    /**
     * Shadows the target class's public perk field so the hook can test which perk this item
     * instance carries.
     */
    @Shadow
    public IPerk perk;

    /**
     * At TAIL, so the lines added here come after everything the original tooltip code wrote.
     */
    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void reserves$showBoundSpell(ItemStack stack, Item.TooltipContext context,
                                         List<Component> tooltip, TooltipFlag flag, CallbackInfo callback) {
        if (!ReservesServerConfig.CONTINGENCY_THREADS.get()) {
            return;
        }
        // Any other perk leaves the tooltip untouched; the pattern variable exposes kind() below.
        if (!(this.perk instanceof ContingencyThreadPerk perk)) {
            return;
        }

        // A stack with no component reads as EMPTY instead of null, so the lookup below needs no
        // null check on data.
        ContingencySpellData data = stack.getOrDefault(ModComponents.CONTINGENCY_SPELLS.get(),
                ContingencySpellData.EMPTY);
        // A null entry means no spell is stored for this thread's kind, even when entries exist
        // for other kinds.
        ContingencySpellData.Entry entry = data.get(perk.kind());

        tooltip.add(Component.translatable(entry != null
                        ? "item.reserves.contingency_thread.bound"
                        : "item.reserves.contingency_thread.unbound")
                .withStyle(entry != null ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY));
        // The spell lines are added only for a bound thread.
        if (entry != null) {
            ArsItemSupport.appendStoredSpell(entry, tooltip);
        }
    }
}
