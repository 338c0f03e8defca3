/*
 * Lets a player bind the spell of a spell book onto a contingency thread lying on a scribes table
 * by sneaking and using the book on the table with the main hand. The hook runs before the table's
 * own use handling and, once every check passes, claims the interaction on both sides. Only the
 * server then reads the book's spell, encodes it, stores it on the thread under the perk's kind,
 * writes the stack back and syncs the block. An empty book gets a status message and changes
 * nothing.
 */
package com.drarezo.threadundyingindicator.mixin;

import com.drarezo.threadundyingindicator.ContingencySpellData;
import com.drarezo.threadundyingindicator.ContingencyThreadPerk;
import com.drarezo.threadundyingindicator.ModComponents;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.hollingsworth.arsnouveau.api.registry.SpellCasterRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractCaster;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.common.block.ScribesBlock;
import com.hollingsworth.arsnouveau.common.block.tile.ScribesTile;
import com.hollingsworth.arsnouveau.common.items.PerkItem;
import com.hollingsworth.arsnouveau.common.items.SpellBook;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ScribesBlock.class, remap = false)
public abstract class ScribesBlockMixin {
    /**
     * Interval stored for threads whose kind id is "time"; every other kind gets 0.
     */
    private static final int DEFAULT_TIME_INTERVAL = 2_000;

    /**
     * At HEAD and cancellable, so the table's own use logic can be skipped once this hook claims
     * the interaction.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void reserves$bindContingencySpell(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                               Player player, InteractionHand hand, BlockHitResult hitResult,
                                               CallbackInfoReturnable<ItemInteractionResult> callback) {
        if (!ReservesServerConfig.CONTINGENCY_THREADS.get()) {
            return;
        }
        // Any other hand, a non-sneaking player or a non-book item falls through to the table's
        // normal behaviour.
        if (hand != InteractionHand.MAIN_HAND || !player.isShiftKeyDown() || !(stack.getItem() instanceof SpellBook)) {
            return;
        }
        if (!(level.getBlockEntity(pos) instanceof ScribesTile clicked)) {
            return;
        }
        // The clicked tile may not be the one holding the stack, so the logic tile is used; a null
        // result leaves the click to the original code.
        ScribesTile table = clicked.getLogicTile();
        if (table == null) {
            return;
        }
        ItemStack thread = table.getStack();
        // Only a perk item carrying a ContingencyThreadPerk is bound; other items on the table
        // keep normal handling.
        if (!(thread.getItem() instanceof PerkItem perkItem) || !(perkItem.perk instanceof ContingencyThreadPerk perk)) {
            return;
        }

        // Set before the client-side check so both sides report SUCCESS and skip the original
        // handler; the client then stops, leaving the actual binding to the server.
        callback.setReturnValue(ItemInteractionResult.SUCCESS);
        if (level.isClientSide) {
            return;
        }

        AbstractCaster<?> caster = SpellCasterRegistry.from(stack);
        Spell spell = caster == null ? null : caster.getSpell();
        // A missing caster and a caster with an empty spell get the same message, and the thread
        // is left as it was.
        if (spell == null || spell.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.reserves.contingency_empty_spell"), true);
            return;
        }

        int interval = perk.kind().id().equals("time") ? DEFAULT_TIME_INTERVAL : 0;
        // Stores the spell as a Base64 string with the chosen interval; the last two fields start
        // at zero.
        ContingencySpellData.Entry entry = new ContingencySpellData.Entry(spell.toBinaryBase64(), interval, 0L, 0);
        // Built from EMPTY instead of the thread's current data, so entries held under other kinds
        // are not carried over.
        thread.set(ModComponents.CONTINGENCY_SPELLS.get(), ContingencySpellData.EMPTY.with(perk.kind(), entry));
        table.setStack(thread);
        // Flag 3 combines the neighbour-update and client-sync bits, so clients receive the
        // changed thread.
        level.sendBlockUpdated(table.getBlockPos(), table.getBlockState(), table.getBlockState(), 3);
        player.displayClientMessage(Component.translatable("message.reserves.contingency_thread_bound",
                Component.translatable(perk.kind().translationKey())), true);
    }
}
