/*
 * Defines the eight charge types. Each one pairs a lowercase string id with the chat colour used
 * to style it. ContingencyThreadKind refers to these constants to say which charge a minimum or
 * maximum trigger watches.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.ChatFormatting;

/**
 * All elemental and arcane charge types.
 */
public enum ChargeType {
    FIRE("fire", ChatFormatting.RED),
    WATER("water", ChatFormatting.AQUA),
    AIR("air", ChatFormatting.WHITE),
    EARTH("earth", ChatFormatting.GREEN),
    ABJURATION("abjuration", ChatFormatting.GOLD),
    CONJURATION("conjuration", ChatFormatting.LIGHT_PURPLE),
    MANIPULATION("manipulation", ChatFormatting.DARK_PURPLE),
    ANIMA("anima", ChatFormatting.DARK_GREEN);

    /**
     * Lowercase key equal to the constant's name. It is also the prefix of the matching charge
     * kind ids in ContingencyThreadKind, such as "fire" in "fire_charge_min".
     */
    private final String id;
    private final ChatFormatting color;

    ChargeType(String id, ChatFormatting color) {
        this.id = id;
        this.color = color;
    }

    public String id() {
        return id;
    }

    public ChatFormatting color() {
        return color;
    }
}
