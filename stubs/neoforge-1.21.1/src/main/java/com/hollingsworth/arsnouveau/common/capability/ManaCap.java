// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.capability.ManaCap: mana held as state, 0..max.
package com.hollingsworth.arsnouveau.common.capability;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;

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

    /** Client and server share this state in the host, so there is nothing to send. */
    public void syncToClient(ServerPlayer player) {
    }
}
