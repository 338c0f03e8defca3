// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.mana.IManaCap: an entity's mana pool.
package com.hollingsworth.arsnouveau.api.mana;

public interface IManaCap {
    double getCurrentMana();

    int getMaxMana();

    double setMana(double mana);

    double removeMana(double mana);
}
