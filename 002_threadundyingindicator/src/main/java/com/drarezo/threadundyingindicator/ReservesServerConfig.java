/*
 * Declares the server-side config as a single ModConfigSpec built once in a static initializer,
 * with boolean toggles grouped into the sections charges, chargeTypes, revival and ghosts. Each
 * public field is a handle that other code reads with get() to gate a feature, and
 * isChargeTypeEnabled maps a ChargeType to its per-type toggle. Every toggle defaults to true, so
 * a freshly generated config enables all features.
 */
package com.drarezo.threadundyingindicator;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ReservesServerConfig {
	/**
	 * Built last from the builder and registered as a SERVER config; get() on the handles below
	 * reads the values from that loaded file.
	 */
	public static final ModConfigSpec SPEC;
	public static final ModConfigSpec.BooleanValue ORB_CHARGE_SYSTEM;
	public static final ModConfigSpec.BooleanValue CHARGE_GLYPHS;
	public static final ModConfigSpec.BooleanValue TELEPORT_GLYPH;
	public static final ModConfigSpec.BooleanValue CHARGE_THREADS;
	public static final ModConfigSpec.BooleanValue CHARGE_CONTINGENCIES;
	public static final ModConfigSpec.BooleanValue CONTINGENCY_THREADS;
	public static final ModConfigSpec.BooleanValue SELF_CHARGE_EFFECTS;
	public static final ModConfigSpec.BooleanValue OFFENSIVE_CHARGE_EFFECTS;
	public static final ModConfigSpec.BooleanValue RESERVING_PROTECTION;
	public static final ModConfigSpec.BooleanValue FIRE_CHARGES;
	public static final ModConfigSpec.BooleanValue WATER_CHARGES;
	public static final ModConfigSpec.BooleanValue AIR_CHARGES;
	public static final ModConfigSpec.BooleanValue EARTH_CHARGES;
	public static final ModConfigSpec.BooleanValue ABJURATION_CHARGES;
	public static final ModConfigSpec.BooleanValue CONJURATION_CHARGES;
	public static final ModConfigSpec.BooleanValue MANIPULATION_CHARGES;
	public static final ModConfigSpec.BooleanValue ANIMA_CHARGES;
	public static final ModConfigSpec.BooleanValue REVIVAL_PRIORITY;
	public static final ModConfigSpec.BooleanValue CUSTOM_REVIVAL_CHARMS;
	public static final ModConfigSpec.BooleanValue ARS_THREAD_REVIVAL;
	public static final ModConfigSpec.BooleanValue ARS_ADDITIONS_REVIVAL;
	public static final ModConfigSpec.BooleanValue CURIOS_TOTEMS;
	public static final ModConfigSpec.BooleanValue GHOST_REVIVAL_SOURCES;
	public static final ModConfigSpec.BooleanValue REVIVAL_CONTINGENCIES;
	public static final ModConfigSpec.BooleanValue GHOST_INTERACTIONS;
	public static final ModConfigSpec.BooleanValue GHOST_CHARM_RECHARGING;

	static {
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		// push opens a section, so this toggle's key becomes charges.orbChargeSystem; every push
		// must be closed by pop before the next section, or later keys nest under the wrong path.
		builder.comment("Essence Charge and Reserve Orb features.").push("charges");
		ORB_CHARGE_SYSTEM = toggle(builder, "orbChargeSystem", true,
				"Enable charge storage, Reserve Orbs, and charge transfers.");
		CHARGE_GLYPHS = toggle(builder, "glyphs", true,
				"Enable Charge glyph behavior and binary charge expressions.  Requires Ars Nouveau.");
		TELEPORT_GLYPH = toggle(builder, "teleportGlyph", true, "Enable the Teleport glyph.  Requires Ars Nouveau.");
		CHARGE_THREADS = toggle(builder, "threads", true,
				"Enable passive charge generation from Charge Threads.  Requires Ars Nouveau.");
		CHARGE_CONTINGENCIES = toggle(builder, "chargeContingencies", true,
				"Enable minimum and maximum charge contingency glyphs.  Requires Ars Nouveau.");
		CONTINGENCY_THREADS = toggle(builder, "contingencyThreads", true,
				"Enable bound Contingency Threads on equipped Reserve Orbs.  Requires Ars Nouveau and Curios.");
		SELF_CHARGE_EFFECTS = toggle(builder, "selfEffects", true,
				"Enable beneficial effects from consuming charges on the caster.");
		OFFENSIVE_CHARGE_EFFECTS = toggle(builder, "offensiveEffects", true,
				"Enable entity-targeted hostile Charge attacks.");
		RESERVING_PROTECTION = toggle(builder, "reservingProtection", true,
				"Enable obtaining and using the Reserving enchantment.  Requires Ars Nouveau and Curios.");
		builder.pop();

		// Passing two strings writes the section comment as two separate lines.
		builder.comment(
				"Individual Essence Charge types.  Disabling a type preserves charges already stored in orbs,",
				"but prevents its glyphs, threads, contingencies, HUD entry, self effects, and attacks from working."
		).push("chargeTypes");
		// Each call adds a key under chargeTypes, for example chargeTypes.fire, with a comment
		// generated from the display name.
		FIRE_CHARGES = chargeType(builder, "fire", "Fire");
		WATER_CHARGES = chargeType(builder, "water", "Water");
		AIR_CHARGES = chargeType(builder, "air", "Air");
		EARTH_CHARGES = chargeType(builder, "earth", "Earth");
		ABJURATION_CHARGES = chargeType(builder, "abjuration", "Abjuration");
		CONJURATION_CHARGES = chargeType(builder, "conjuration", "Conjuration");
		MANIPULATION_CHARGES = chargeType(builder, "manipulation", "Manipulation");
		ANIMA_CHARGES = chargeType(builder, "anima", "Anima");
		builder.pop();

		builder.comment("Revival sources, ordering, and related integrations.").push("revival");
		REVIVAL_PRIORITY = toggle(builder, "priority", true,
				"Coordinate revival sources in Reserves' documented priority order.");
		CUSTOM_REVIVAL_CHARMS = toggle(builder, "customCharms", true,
				"Enable Harvesting and Mana Charm revival and recharging behavior.");
		ARS_THREAD_REVIVAL = toggle(builder, "arsThread", true,
				"Recognize and activate Ars Nouveau's Thread of Undying.");
		ARS_ADDITIONS_REVIVAL = toggle(builder, "arsAdditionsCharm", true,
				"Recognize and activate Ars Additions' Charm of Second Wind.");
		CURIOS_TOTEMS = toggle(builder, "curiosTotems", true,
				"Recognize Totems of Undying equipped through Curios.");
		GHOST_REVIVAL_SOURCES = toggle(builder, "ghostSources", true,
				"Recognize revival items carried by a player's tamed Ghosts pet.");
		REVIVAL_CONTINGENCIES = toggle(builder, "deathContingencies", true,
				"Let every supported revival source trigger Contingency: Death.  Requires Not Enough Glyphs.");
		builder.pop();

		builder.comment("Optional Ghosts mod behavior.").push("ghosts");
		GHOST_INTERACTIONS = toggle(builder, "spellbookInteractions", true,
				"Let spellbook use pass through the Ghosts interaction menu so touch spells can hit a pet ghost.");
		GHOST_CHARM_RECHARGING = toggle(builder, "charmRecharging", true,
				"Recharge supported revival charms held by a tamed ghost.");
		builder.pop();

		// build() must come after the last pop; each static final field above must be assigned
		// exactly once in this block, or the class won't compile.
		SPEC = builder.build();
	}

	private static ModConfigSpec.BooleanValue toggle (
			ModConfigSpec.Builder builder, String name, boolean defaultValue, String... comments
	) {
		// comment() applies to the next value defined, so it has to be set before define on the
		// same builder.
		return builder.comment(comments).define(name, defaultValue);
	}

	private static ModConfigSpec.BooleanValue chargeType (
			ModConfigSpec.Builder builder, String name, String displayName
	) {
		// For displayName "Fire" this produces the comment "Enable Fire Charges and their related
		// features." with a default of true.
		return toggle(builder, name, true, "Enable " + displayName + " Charges and their related features.");
	}

	public static boolean isChargeTypeEnabled (ChargeType type) {
		// The switch expression has no default, so it must cover every ChargeType constant; adding
		// a constant to ChargeType fails to compile until a toggle is added here, and a null type
		// throws NullPointerException.
		return switch (type) {
			case FIRE -> FIRE_CHARGES.get();
			case WATER -> WATER_CHARGES.get();
			case AIR -> AIR_CHARGES.get();
			case EARTH -> EARTH_CHARGES.get();
			case ABJURATION -> ABJURATION_CHARGES.get();
			case CONJURATION -> CONJURATION_CHARGES.get();
			case MANIPULATION -> MANIPULATION_CHARGES.get();
			case ANIMA -> ANIMA_CHARGES.get();
		};
	}

	/**
	 * Private constructor, since the class only holds static config handles.
	 */
	private ReservesServerConfig () {}
}
