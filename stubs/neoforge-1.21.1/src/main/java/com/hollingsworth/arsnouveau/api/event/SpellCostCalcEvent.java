// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.api.event.SpellCostCalcEvent: lets listeners change a cast's mana cost.
package com.hollingsworth.arsnouveau.api.event;

import com.hollingsworth.arsnouveau.api.spell.SpellContext;

import net.neoforged.bus.api.Event;

public abstract class SpellCostCalcEvent extends Event {
    public final SpellContext context;
    public int currentCost;

    protected SpellCostCalcEvent(SpellContext context, int currentCost) {
        this.context = context;
        this.currentCost = currentCost;
    }

    /** Posted when a cast's cost is checked. */
    public static class Pre extends SpellCostCalcEvent {
        public Pre(SpellContext context, int currentCost) {
            super(context, currentCost);
        }
    }

    /** Posted when the cost is paid. */
    public static class Post extends SpellCostCalcEvent {
        public Post(SpellContext context, int currentCost) {
            super(context, currentCost);
        }
    }
}
