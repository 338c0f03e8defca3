// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder: perks on an item, its tier and per-perk data.
package com.hollingsworth.arsnouveau.common.items.data;

import com.hollingsworth.arsnouveau.api.perk.IPerk;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public record ArmorPerkHolder(String color, List<IPerk> perks, int tier, Map<IPerk, CompoundTag> perkTags) {
    public List<IPerk> getPerks() {
        return perks;
    }

    public CompoundTag getTagForPerk(IPerk perk) {
        return perkTags.get(perk);
    }
}
