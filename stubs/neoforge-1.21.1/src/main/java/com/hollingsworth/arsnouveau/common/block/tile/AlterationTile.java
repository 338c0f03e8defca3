// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.block.tile.AlterationTile: the table that edits an item's perk threads.
package com.hollingsworth.arsnouveau.common.block.tile;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.api.util.PerkUtil;
import com.hollingsworth.arsnouveau.common.items.PerkItem;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AlterationTile {
    public ItemStack armorStack = ItemStack.EMPTY;
    public List<ItemStack> perkList = new ArrayList<>();

    /** Takes the item and lays out its perks as thread stacks. */
    public void setArmorStack(ItemStack stack, Player player) {
        ArmorPerkHolder holder = PerkUtil.getPerkHolder(stack);
        if (holder != null && armorStack.isEmpty()) {
            armorStack = stack.split(1);
            perkList = new ArrayList<>();
            for (IPerk perk : holder.getPerks()) {
                perkList.add(new ItemStack(PerkRegistry.getPerkItemMap().get(perk.getRegistryName())));
            }
        }
    }

    /** Adds one thread from the stack to the next free slot it fits. */
    public void addPerkStack(ItemStack stack, Player player) {
        List<PerkSlot> slots = slots();
        if (!(stack.getItem() instanceof PerkItem item) || perkList.size() >= slots.size()
                || !item.perk.validForSlot(slots.get(perkList.size()), armorStack, player)) return;
        perkList.add(stack.split(1));
    }

    /** Writes the threads into the item and hands it back. */
    public void removeArmorStack(Player player) {
        ArmorPerkHolder holder = PerkUtil.getPerkHolder(armorStack);
        List<IPerk> perks = perkList.stream().map(stack -> ((PerkItem) stack.getItem()).perk).toList();
        armorStack.set(DataComponentRegistry.ARMOR_PERKS.get(),
                new ArmorPerkHolder(holder.color(), perks, holder.tier(), holder.perkTags()));
        player.getInventory().add(armorStack);
        armorStack = ItemStack.EMPTY;
        perkList = new ArrayList<>();
    }

    private List<PerkSlot> slots() {
        ArmorPerkHolder holder = PerkUtil.getPerkHolder(armorStack);
        List<List<PerkSlot>> tiers = armorStack.isEmpty() ? null : PerkRegistry.getPerkProvider(armorStack.getItem());
        return holder == null || tiers == null || tiers.isEmpty()
                ? List.of() : tiers.get(Math.min(holder.tier(), tiers.size() - 1));
    }
}
