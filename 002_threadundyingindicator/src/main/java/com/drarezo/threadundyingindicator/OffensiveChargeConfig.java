/*
 * Builds a NeoForge config spec with one offensive_charges section of two bounded values for the
 * severe Fire Charge burn. SPEC is built only after both values are defined, and their fields are
 * read once the config loads.
 */
package com.drarezo.threadundyingindicator;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class OffensiveChargeConfig {

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue FIRE_BURN_SECONDS;
    public static final ModConfigSpec.DoubleValue FIRE_BURN_DAMAGE_AT_100;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("offensive_charges");
        // Whole seconds from 1 to 120, default 10.
        FIRE_BURN_SECONDS = builder
                .comment("Duration of the severe Fire Charge burn.")
                .defineInRange("fire_burn_seconds", 10, 1, 120);
        // Health points from 0 to 1000, default 30, given for a count of 100 charges.
        FIRE_BURN_DAMAGE_AT_100 = builder
                .comment("Total health points dealt by the severe burn at 100 Fire Charges.  Two health points equal one heart.")
                .defineInRange("fire_burn_damage_at_100", 30.0D, 0.0D, 1000.0D);
        builder.pop();
        SPEC = builder.build();
    }

    private OffensiveChargeConfig() {
    }
}
