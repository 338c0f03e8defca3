package com.drarezo.threadundyingindicator;

import net.minecraft.resources.ResourceLocation;

/**
 * A kind of revival source, each with its own bit in a source mask.
 */
public enum RevivalSource {
    THREAD(0, "ars_nouveau", "thread_undying", ""),
    SECOND_WIND(1, "ars_additions", "undying_charm", ""),
    MAIN_HAND_TOTEM(2, "minecraft", "totem_of_undying", "M"),
    OFF_HAND_TOTEM(3, "minecraft", "totem_of_undying", "O"),
    CURIOS_TOTEM(4, "minecraft", "totem_of_undying", "C"),
    GHOST_TOTEM(5, "minecraft", "totem_of_undying", "G");

    private final int mask;
    private final ResourceLocation itemId;
    private final String badge;

    RevivalSource(int bit, String namespace, String path, String badge) {
        this.mask = 1 << bit;
        this.itemId = ResourceLocation.fromNamespaceAndPath(namespace, path);
        this.badge = badge;
    }

    public int mask() {
        return mask;
    }

    public ResourceLocation itemId() {
        return itemId;
    }

    /** Short label that tells apart sources sharing the same item; empty when not needed. */
    public String badge() {
        return badge;
    }

    public boolean presentIn(int sources) {
        return (sources & mask) != 0;
    }
}
