// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.capability.ManaCap: mana held as state, 0..max.
package com.hollingsworth.arsnouveau.common.capability;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class ManaCap implements IManaCap {
    private double mana;
    private int maxMana = 100;

    @Override
    public double getCurrentMana() {
        return mana;
    }

    @Override
    public int getMaxMana() {
        return maxMana;
    }

    public void setMaxMana(int maxMana) {
        this.maxMana = maxMana;
        setMana(mana);
    }

    @Override
    public double setMana(double mana) {
        this.mana = Math.max(0, Math.min(maxMana, mana));
        return this.mana;
    }

    @Override
    public double removeMana(double mana) {
        return setMana(this.mana - mana);
    }

    /** Sends current / max mana to the player's client, whose own copy of the player takes them. */
    public void syncToClient(ServerPlayer player) {
        // This stub writes straight into the client's copy in the same process, unlike Ars
        // Nouveau, which sends a mana update packet to the player.
        LocalPlayer client = Minecraft.getInstance().player;
        if (client != null && client.getUUID().equals(player.getUUID())) {
            ManaCap copy = CapabilityRegistry.getMana(client);
            copy.maxMana = maxMana;
            copy.mana = mana;
        }
    }
}
