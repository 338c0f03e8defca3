/*
 * Declares the client-side NeoForge settings as one ModConfigSpec, built once in a static block.
 * Two sections hold the options: revivalIndicators for the revival source icons and chargeHud for
 * the essence charge row. A separate option for hiding Ars Nouveau's Thread of Undying messages
 * sits at the top level. Each public field is the handle that other code reads with get() when it
 * renders or filters.
 */
package com.drarezo.threadundyingindicator;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ThreadIndicatorConfig {
    /**
     * Assigned only after every value below has been defined, because build() freezes the
     * builder's contents.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue REVIVAL_ENABLED;
    public static final ModConfigSpec.IntValue REVIVAL_LEFT_OFFSET;
    public static final ModConfigSpec.IntValue REVIVAL_TOP_OFFSET;
    public static final ModConfigSpec.DoubleValue REVIVAL_SCALE;
    public static final ModConfigSpec.BooleanValue REVIVAL_SHOW_FRAME;
    public static final ModConfigSpec.BooleanValue CHARGES_ENABLED;
    public static final ModConfigSpec.IntValue CHARGES_LEFT_OFFSET;
    public static final ModConfigSpec.IntValue CHARGES_TOP_OFFSET;
    public static final ModConfigSpec.BooleanValue SUPPRESS_THREAD_MESSAGES;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push opens a named section, and every define until the matching pop becomes a key inside
        // it.
        builder.comment("Revival source indicators.").push("revivalIndicators");
        REVIVAL_ENABLED = builder
                .comment("Display ready revival sources.  This works with vanilla held totems even when no integration mods are installed.")
                .define("enabled", true);
        REVIVAL_LEFT_OFFSET = builder
                .comment("Horizontal distance from the left edge of the screen.")
                .defineInRange("leftOffset", 10, 0, 10_000);
        REVIVAL_TOP_OFFSET = builder
                .comment("Vertical distance from the top edge of the screen.")
                .defineInRange("topOffset", 25, 0, 10_000);
        REVIVAL_SCALE = builder
                .comment("Scale of each revival source icon.")
                .defineInRange("scale", 0.80, 0.25, 2.00);
        REVIVAL_SHOW_FRAME = builder
                .comment("Draw a subtle gold-edged background behind each icon.")
                .define("showFrame", true);
        builder.pop();

        builder.comment("Essence Charge HUD.").push("chargeHud");
        CHARGES_ENABLED = builder.comment("Display charges for a worn Revealing Reserve Orb.  Requires Ars Nouveau.")
                .define("enabled", true);
        // Unlike the revival offsets, these shift an automatically computed position, so negative
        // values are allowed.
        CHARGES_LEFT_OFFSET = builder
                .comment("Horizontal adjustment from the automatic position above the Ars Nouveau mana bar.")
                .defineInRange("leftOffset", 0, -10_000, 10_000);
        CHARGES_TOP_OFFSET = builder
                .comment("Vertical adjustment from the automatic position above the Ars Nouveau spell name.")
                .defineInRange("topOffset", 0, -10_000, 10_000);
        // Popping here places suppressThreadMessages at the root of the file rather than under
        // chargeHud.
        builder.pop();
        SUPPRESS_THREAD_MESSAGES = builder
                .comment("Hide Ars Nouveau's Thread of Undying activation and sleep reminder messages.")
                .define("suppressThreadMessages", true);
        SPEC = builder.build();
    }

    private ThreadIndicatorConfig() {
    }
}
