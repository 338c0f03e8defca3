// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.items.PerkItem: the thread item of one perk.
package com.hollingsworth.arsnouveau.common.items;

import com.hollingsworth.arsnouveau.api.perk.IPerk;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class PerkItem extends Item {
    public IPerk perk;

    public PerkItem(Item.Properties properties, IPerk perk) {
        super(properties);
        this.perk = perk;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item." + perk.getRegistryName().getNamespace() + "."
                + perk.getRegistryName().getPath() + ".desc"));
    }
}
