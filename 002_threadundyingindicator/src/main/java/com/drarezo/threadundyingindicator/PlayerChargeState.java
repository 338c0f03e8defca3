/*
 * Holds four per-player values and round-trips them through NBT under fixed keys, reapplying on
 * load the same bounds that the setters use, so out-of-range saved data is corrected when read.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * Per-player charge state, serialized to NBT.  Integer values are clamped to 0..100.
 */
public final class PlayerChargeState implements INBTSerializable<CompoundTag> {
	private int manipulationDiscount;
	private int conjurationReduction;
	private double earthFoodFraction;
	private boolean airFlightGranted;

	public int manipulationDiscount () { return this.manipulationDiscount; }
	public void setManipulationDiscount (int value) { this.manipulationDiscount = clamp(value); }
	/**
	 * Read-and-clear: a second call returns 0 until setConjurationReduction stores a new value, so
	 * each reduction is consumed once.
	 */
	public int takeConjurationReduction () {
		int reduction = this.conjurationReduction;
		this.conjurationReduction = 0;
		return reduction;
	}
	public void setConjurationReduction (int value) { this.conjurationReduction = clamp(value); }
	public double earthFoodFraction () { return this.earthFoodFraction; }
	/**
	 * Keeps the fraction in 0.0 to 0.999999 so it never reaches 1.0; for example 1.5 becomes
	 * 0.999999 and -0.2 becomes 0.0.
	 */
	public void setEarthFoodFraction (double value) { this.earthFoodFraction = Math.max(0.0, Math.min(0.999999, value)); }
	public boolean airFlightGranted () { return this.airFlightGranted; }
	public void setAirFlightGranted (boolean value) { this.airFlightGranted = value; }

	@Override public CompoundTag serializeNBT (HolderLookup.Provider provider) {
		CompoundTag tag = new CompoundTag();
		tag.putInt("ManipulationDiscount", this.manipulationDiscount);
		tag.putInt("ConjurationReduction", this.conjurationReduction);
		tag.putDouble("EarthFoodFraction", this.earthFoodFraction);
		tag.putBoolean("AirFlightGranted", this.airFlightGranted);
		return tag;
	}

	@Override public void deserializeNBT (HolderLookup.Provider provider, CompoundTag tag) {
		// CompoundTag returns 0 or false for missing keys, so an empty tag yields an all-zero
		// state.
		this.manipulationDiscount = clamp(tag.getInt("ManipulationDiscount"));
		this.conjurationReduction = clamp(tag.getInt("ConjurationReduction"));
		this.setEarthFoodFraction(tag.getDouble("EarthFoodFraction"));
		this.airFlightGranted = tag.getBoolean("AirFlightGranted");
	}

	/**
	 * Bounds integer values to 0..100, for example 150 becomes 100 and -5 becomes 0.
	 */
	private static int clamp (int value) { return Math.max(0, Math.min(100, value)); }
}
