/*
 * Builds the server-side revival priority settings in a static initializer and exposes the
 * finished spec plus four value handles that RevivalPriorityHandler reads at event time. Every
 * entry sits inside the revival_priority section, so the push and pop must bracket all defines
 * before build is called.
 */
package com.drarezo.threadundyingindicator;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configurable, mutually exclusive revival sources.
 * Lower numeric values have higher precedence.
 */
public final class RevivalPriorityConfig {

    /**
     * The mod constructor registers this as a SERVER config; its values are read on each event
     * rather than cached here.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue THREAD_PRIORITY;
    public static final ForgeConfigSpec.IntValue CHARM_PRIORITY;
    public static final ForgeConfigSpec.IntValue HELD_TOTEM_PRIORITY;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment(
                "Revival consumption priority. Lower numbers are used first.",
                "Valid values are 1 through 3.",
                "If two entries share a value, ties resolve in this order:",
                "Thread of Undying, Charm of Second Wind, held totem."
        ).push("revival_priority");

        ENABLED = builder
                .comment(
                        "Use this mod's configurable revival ordering.",
                        "Disable this to restore the original Minecraft, Ars Nouveau, "
                                + "and Ars Additions event order while retaining the HUD."
                )
                .define("enabled", true);

        // The defaults 1, 2 and 3 give the thread, charm and held totem distinct ranks. Equal
        // values fall back to declaration order because the handler replaces a choice only on a
        // strictly lower number.
        THREAD_PRIORITY = builder
                .comment("Priority of a charged Ars Nouveau Thread of Undying.")
                .defineInRange("threadOfUndying", 1, 1, 3);

        CHARM_PRIORITY = builder
                .comment("Priority of a charged Ars Additions Charm of Second Wind (Undying Charm).")
                .defineInRange("charmOfSecondWind", 2, 1, 3);

        HELD_TOTEM_PRIORITY = builder
                .comment("Priority of a held Totem of Undying.")
                .defineInRange("heldTotem", 3, 1, 3);

        builder.pop();
        SPEC = builder.build();
    }

    private RevivalPriorityConfig() {}
}
