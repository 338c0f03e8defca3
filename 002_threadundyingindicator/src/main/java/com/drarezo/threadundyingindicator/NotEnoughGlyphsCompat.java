/*
 * Forwards a death event to the glyph mod's own death handler so callers can fire its death
 * contingency.
 */
package com.drarezo.threadundyingindicator;

import alexthw.not_enough_glyphs.Events;

import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

final class NotEnoughGlyphsCompat {

    private NotEnoughGlyphsCompat() {
    }

    static void triggerDeathContingency(LivingDeathEvent event) {
        Events.onDeathEvent(event);
    }
}
