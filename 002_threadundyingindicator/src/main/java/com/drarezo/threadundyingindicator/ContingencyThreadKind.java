/*
 * Lists the contingency perk kinds. Each has a string id that serves as the key in
 * ContingencySpellData, the suffix of the perk registry name and the end of the translation key.
 * Plain triggers carry a flag saying whether Not Enough Glyphs must be installed, and all seven
 * set it true. Charge triggers are tied to a ChargeType and a minimum or maximum boundary, and
 * never need that mod. isEnabled lets the server config switch off charge kinds by type.
 */
package com.drarezo.threadundyingindicator;

/**
 * Every contingency perk shipped with Reserves.
 */
public enum ContingencyThreadKind {
    DEATH("death", true),
    FALL("fall", true),
    FIRE("fire", true),
    HEALTH("health", true),
    HEAL("heal", true),
    BLINK("blink", true),
    TIME("time", true),
    FIRE_CHARGE_MIN("fire_charge_min", ChargeType.FIRE, ChargeBoundary.MINIMUM),
    FIRE_CHARGE_MAX("fire_charge_max", ChargeType.FIRE, ChargeBoundary.MAXIMUM),
    WATER_CHARGE_MIN("water_charge_min", ChargeType.WATER, ChargeBoundary.MINIMUM),
    WATER_CHARGE_MAX("water_charge_max", ChargeType.WATER, ChargeBoundary.MAXIMUM),
    AIR_CHARGE_MIN("air_charge_min", ChargeType.AIR, ChargeBoundary.MINIMUM),
    AIR_CHARGE_MAX("air_charge_max", ChargeType.AIR, ChargeBoundary.MAXIMUM),
    EARTH_CHARGE_MIN("earth_charge_min", ChargeType.EARTH, ChargeBoundary.MINIMUM),
    EARTH_CHARGE_MAX("earth_charge_max", ChargeType.EARTH, ChargeBoundary.MAXIMUM),
    ABJURATION_CHARGE_MIN("abjuration_charge_min", ChargeType.ABJURATION, ChargeBoundary.MINIMUM),
    ABJURATION_CHARGE_MAX("abjuration_charge_max", ChargeType.ABJURATION, ChargeBoundary.MAXIMUM),
    CONJURATION_CHARGE_MIN("conjuration_charge_min", ChargeType.CONJURATION, ChargeBoundary.MINIMUM),
    CONJURATION_CHARGE_MAX("conjuration_charge_max", ChargeType.CONJURATION, ChargeBoundary.MAXIMUM),
    MANIPULATION_CHARGE_MIN("manipulation_charge_min", ChargeType.MANIPULATION, ChargeBoundary.MINIMUM),
    MANIPULATION_CHARGE_MAX("manipulation_charge_max", ChargeType.MANIPULATION, ChargeBoundary.MAXIMUM),
    ANIMA_CHARGE_MIN("anima_charge_min", ChargeType.ANIMA, ChargeBoundary.MINIMUM),
    ANIMA_CHARGE_MAX("anima_charge_max", ChargeType.ANIMA, ChargeBoundary.MAXIMUM);

    /**
     * Used as the saved map key and in registry names, so renaming an id changes which stored
     * entries and registered perks it matches.
     */
    private final String id;
    private final boolean requiresNotEnoughGlyphs;
    private final ChargeType chargeType;
    private final ChargeBoundary chargeBoundary;

    ContingencyThreadKind(String id, boolean requiresNotEnoughGlyphs) {
        this.id = id;
        this.requiresNotEnoughGlyphs = requiresNotEnoughGlyphs;
        // Plain kinds leave both charge fields null, and matches, chargeType and isEnabled depend
        // on that.
        this.chargeType = null;
        this.chargeBoundary = null;
    }

    ContingencyThreadKind(String id, ChargeType chargeType, ChargeBoundary chargeBoundary) {
        this.id = id;
        // Charge kinds never depend on Not Enough Glyphs.
        this.requiresNotEnoughGlyphs = false;
        this.chargeType = chargeType;
        this.chargeBoundary = chargeBoundary;
    }

    public String id() {
        return id;
    }

    public String translationKey() {
        return "contingency.reserves." + id;
    }

    public boolean requiresNotEnoughGlyphs() {
        return requiresNotEnoughGlyphs;
    }

    /**
     * For example, FIRE_CHARGE_MAX.matches(ChargeType.FIRE, ChargeBoundary.MAXIMUM) is true. A
     * plain kind matches only (null, null), because both of its fields are null.
     */
    public boolean matches(ChargeType type, ChargeBoundary boundary) {
        return chargeType == type && chargeBoundary == boundary;
    }

    /**
     * Null for the plain trigger kinds.
     */
    public ChargeType chargeType() {
        return chargeType;
    }

    /**
     * Plain kinds are always enabled. A charge kind follows the server config for its type, so
     * disabling FIRE disables both FIRE_CHARGE_MIN and FIRE_CHARGE_MAX.
     */
    public boolean isEnabled() {
        return chargeType == null || ReservesServerConfig.isChargeTypeEnabled(chargeType);
    }

    /**
     * Linear scan over all constants. Returns null for any id that matches none of them.
     */
    public static ContingencyThreadKind byId(String id) {
        for (ContingencyThreadKind kind : values()) {
            if (kind.id.equals(id)) return kind;
        }
        return null;
    }
}
