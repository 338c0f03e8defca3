// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.client.gui.GuiManaHUD: the mana bar shows with a spell book in hand or mana not full.
package com.hollingsworth.arsnouveau.client.gui;

import com.hollingsworth.arsnouveau.common.capability.ManaCap;
import com.hollingsworth.arsnouveau.common.items.SpellBook;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

public final class GuiManaHUD {
    private GuiManaHUD() {
    }

    public static boolean shouldDisplayBar() {
        Player player = Minecraft.getInstance().player;
        if (player == null) return false;
        ManaCap mana = CapabilityRegistry.getMana(player);
        return player.getMainHandItem().getItem() instanceof SpellBook || mana.getCurrentMana() < mana.getMaxMana();
    }
}
