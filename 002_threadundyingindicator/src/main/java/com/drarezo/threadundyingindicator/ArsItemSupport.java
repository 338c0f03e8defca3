/*
 * Attaches an empty Ars Nouveau perk holder to item properties and builds tooltip lines for
 * installed contingency thread perks. appendContingencyTooltip reads the stack's perk holder and
 * stored contingency spells, then lists each distinct installed kind. Kinds with a stored entry
 * are passed to appendStoredSpell, which decodes the spell and falls back to a red "unavailable"
 * line if decoding fails.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ArsItemSupport {
    private ArsItemSupport() {
    }

    /**
     * Puts the armor-perk component on the properties with a holder built from null, empty
     * collections and zero, so perk lookups on the item find a holder with nothing installed.
     */
    static Item.Properties addEmptyPerkSlots(Item.Properties properties) {
        return properties.component(
                DataComponentRegistry.ARMOR_PERKS.get(),
                new ArmorPerkHolder(null, List.of(), 0, Map.of()));
    }

    static void appendContingencyTooltip(ItemStack stack, List<Component> tooltip) {
        ArmorPerkHolder holder = PerkUtil.getPerkHolder(stack);
        // Adds nothing when the stack has no perk holder or contingency threads are disabled in
        // server config.
        if (holder == null || !ReservesServerConfig.CONTINGENCY_THREADS.get()) {
            return;
        }
        ContingencySpellData stored = stack.getOrDefault(
                ModComponents.CONTINGENCY_SPELLS.get(), ContingencySpellData.EMPTY);
        // distinct() counts each kind once, so two perks of one kind plus one of another give a
        // size of 2.
        List<ContingencyThreadKind> installed = holder.getPerks().stream()
                .filter(ContingencyThreadPerk.class::isInstance)
                .map(ContingencyThreadPerk.class::cast)
                .map(ContingencyThreadPerk::kind)
                .distinct()
                .toList();
        // Header line shows the installed kind count against the fixed slot count.
        tooltip.add(Component.translatable(
                        "item.reserves.reserve_orb.contingency_slots",
                        installed.size(),
                        ContingencyThreadRegistry.SLOT_COUNT)
                .withStyle(ChatFormatting.DARK_PURPLE));
        for (ContingencyThreadKind kind : installed) {
            ContingencySpellData.Entry entry = stored.get(kind);
            // A kind that is installed but has no stored spell yet is shown as waiting.
            if (entry == null) {
                tooltip.add(Component.translatable(
                                "item.reserves.reserve_orb.contingency_waiting",
                                Component.translatable(kind.translationKey()))
                        .withStyle(ChatFormatting.GRAY));
            } else {
                tooltip.add(Component.translatable(kind.translationKey())
                        .withStyle(ChatFormatting.LIGHT_PURPLE));
                appendStoredSpell(entry, tooltip);
            }
        }
    }

    /**
     * Decodes the stored base64 spell and prints its name only when it is non-blank, then the
     * glyph display string, each indented two spaces.
     */
    public static void appendStoredSpell(ContingencySpellData.Entry entry, List<Component> tooltip) {
        try {
            Spell spell = Spell.fromBinaryBase64(entry.spell());
            if (spell == null || spell.isEmpty()) {
                appendUnavailable(tooltip);
            } else {
                if (spell.name() != null && !spell.name().isBlank()) {
                    tooltip.add(Component.literal("  " + spell.name()).withStyle(ChatFormatting.WHITE));
                }
                tooltip.add(Component.literal("  " + spell.getDisplayString()).withStyle(ChatFormatting.GRAY));
            }
        } catch (RuntimeException | LinkageError ignored) {
            appendUnavailable(tooltip);
        }
    }

    private static void appendUnavailable(List<Component> tooltip) {
        tooltip.add(Component.translatable("item.reserves.reserve_orb.contingency_spell_unavailable")
                .withStyle(ChatFormatting.RED));
    }
}
