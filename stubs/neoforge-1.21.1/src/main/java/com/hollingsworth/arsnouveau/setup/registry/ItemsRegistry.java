// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.registry.ItemsRegistry: Ars' essence items, the
// novice spell book, and the glyph item of every registered spell part and the thread item of every registered perk,
// addons' included.
package com.hollingsworth.arsnouveau.setup.registry;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.common.items.SpellBook;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ItemsRegistry {
    private ItemsRegistry() {
    }

    public static void register(IEventBus modBus) {
        for (String school : List.of("fire", "water", "air", "earth", "abjuration", "conjuration", "manipulation")) {
            essence(modBus, "ars_nouveau:" + school + "_essence");
        }
        // Addons register their glyphs and perks while constructed, before the item registry event.
        modBus.addListener(RegisterEvent.class, event -> {
            event.register(Registries.ITEM, ResourceLocation.parse("ars_nouveau:novice_spell_book"),
                    () -> new SpellBook(new Item.Properties()));
            for (AbstractSpellPart part : GlyphRegistry.getSpellpartMap().values()) {
                // Plain items here, unlike Ars Nouveau's Glyph items.
                event.register(Registries.ITEM, part.getRegistryName(), () -> new Item(new Item.Properties()));
            }
            PerkRegistry.getPerkItemMap().forEach((id, item) -> event.register(Registries.ITEM, id, () -> item));
        });
    }

    public static void essence(IEventBus modBus, String id) {
        modBus.addListener(RegisterEvent.class, event -> event.register(Registries.ITEM, ResourceLocation.parse(id),
                () -> new Item(new Item.Properties())));
    }
}
