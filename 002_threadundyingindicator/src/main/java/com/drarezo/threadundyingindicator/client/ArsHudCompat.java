/*
 * Reads Ars Nouveau's HUD settings so the charge row can line up with its mana bar and spell name.
 */
package com.drarezo.threadundyingindicator.client;

import com.hollingsworth.arsnouveau.client.gui.GuiManaHUD;
import com.hollingsworth.arsnouveau.setup.config.Config;

final class ArsHudCompat {
    private ArsHudCompat() {
    }

    static int manaX() {
        return 10 + Config.MANABAR_X_OFFSET.get();
    }

    static boolean manaBarVisible() {
        return GuiManaHUD.shouldDisplayBar();
    }

    static int spellY(int screenHeight) {
        // Measured up from the bottom edge, so a larger offset raises the spell name.
        return screenHeight - Config.SPELLNAME_Y_OFFSET.get();
    }
}
