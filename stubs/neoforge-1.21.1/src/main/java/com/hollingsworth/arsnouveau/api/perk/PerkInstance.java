// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.perk.PerkInstance: a worn perk and the slot it sits in.
package com.hollingsworth.arsnouveau.api.perk;

public final class PerkInstance {
    private final PerkSlot slot;
    private final IPerk perk;

    public PerkInstance(PerkSlot slot, IPerk perk) {
        this.slot = slot;
        this.perk = perk;
    }

    public IPerk getPerk() {
        return perk;
    }

    public PerkSlot getSlot() {
        return slot;
    }
}
