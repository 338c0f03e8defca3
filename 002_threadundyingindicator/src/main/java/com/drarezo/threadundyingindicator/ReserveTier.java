/*
 * Fixes three tiers, each pairing a mana cost per charge with a thread interval multiplier,
 * running from NOVICE at 200 and 4 down to MASTER at 20 and 1.
 */
package com.drarezo.threadundyingindicator;

public enum ReserveTier {
	NOVICE(200, 4),
	APPRENTICE(100, 3),
	MASTER(20, 1);

	private final int manaPerCharge;
	private final int threadIntervalMultiplier;

	ReserveTier (int manaPerCharge, int threadIntervalMultiplier) {
		this.manaPerCharge = manaPerCharge;
		this.threadIntervalMultiplier = threadIntervalMultiplier;
	}

	public int manaPerCharge () { return this.manaPerCharge; }
	public int threadIntervalMultiplier () { return this.threadIntervalMultiplier; }
}
