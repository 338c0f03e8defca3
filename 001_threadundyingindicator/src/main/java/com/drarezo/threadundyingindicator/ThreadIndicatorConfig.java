/*
 * Declares the client-side HUD settings under the hud section: an on/off switch, the icon's pixel
 * offset from the top-left corner, its scale, and whether a frame is drawn.
 */
package com.drarezo.threadundyingindicator;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ThreadIndicatorConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue X;
    public static final ForgeConfigSpec.IntValue Y;
    public static final ForgeConfigSpec.DoubleValue SCALE;
    public static final ForgeConfigSpec.BooleanValue SHOW_FRAME;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Thread of Undying HUD indicator").push("hud");

        // Turning this off hides only the HUD; RevivalPriorityConfig governs revival ordering
        // separately.
        ENABLED = builder.comment(
                "Display the undying charge HUD.",
                "Disable this to use only the revival priority feature."
        ).define("enabled", true);
        X = builder.comment("Horizontal distance from the left edge of the screen.")
                .defineInRange("x", 10, 0, 10_000);
        Y = builder.comment("Vertical distance from the top edge of the screen.")
                .defineInRange("y", 25, 0, 10_000);
        // The range keeps the scale between 0.25 and 2.0; the default of 0.80 draws the icon at
        // four fifths of its size.
        SCALE = builder.comment("Scale of the vanilla Totem of Undying icon.")
                .defineInRange("scale", 0.80D, 0.25D, 2.0D);
        SHOW_FRAME = builder.comment("Draw a subtle gold-edged background behind the icon.")
                .define("showFrame", true);

        builder.pop();
        SPEC = builder.build();
    }

    private ThreadIndicatorConfig() {}
}
