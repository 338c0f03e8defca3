// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.perk.PerkSlot: a perk slot's tier.
package com.hollingsworth.arsnouveau.api.perk;

public record PerkSlot(int value) {
    public static final PerkSlot ONE = new PerkSlot(1);
    public static final PerkSlot TWO = new PerkSlot(2);
    public static final PerkSlot THREE = new PerkSlot(3);
}
