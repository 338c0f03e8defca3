// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent: collects the items of one creative tab.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<Item> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public List<Item> getEntries() {
        return entries;
    }

    public void accept(Item item) {
        // Judged by Item; NeoForge's entries are ItemStacks.
        if (entries.contains(item)) {
            throw new IllegalStateException("Duplicate creative tab entry " + item);
        }
        entries.add(item);
    }
}
