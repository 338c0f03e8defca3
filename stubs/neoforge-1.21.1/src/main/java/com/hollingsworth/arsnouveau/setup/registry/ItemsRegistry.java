// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.registry.ItemsRegistry: Ars' essence items.
package com.hollingsworth.arsnouveau.setup.registry;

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
    }

    public static void essence(IEventBus modBus, String id) {
        modBus.addListener(RegisterEvent.class, event -> event.register(Registries.ITEM, ResourceLocation.parse(id),
                () -> new Item(new Item.Properties())));
    }
}
