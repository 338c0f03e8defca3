// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.setup.config.Config: the client HUD offsets.
package com.hollingsworth.arsnouveau.setup.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    public static final ModConfigSpec.IntValue MANABAR_X_OFFSET;
    public static final ModConfigSpec.IntValue SPELLNAME_Y_OFFSET;

    static {
        // The builder is never built or registered here, so no config file backs these values.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        MANABAR_X_OFFSET = builder.defineInRange("xManaBar", 0, -10000, 10000);
        SPELLNAME_Y_OFFSET = builder.defineInRange("yOffsetSpellName", 45, -10000, 10000);
    }

    private Config() {
    }
}
