/*
 * Cancels mob griefing by creepers and endermen when a non-spectator player in the same server
 * level, within 100 blocks, has a Reserving-enchanted orb returned by CuriosCompat.chargeOrb. It
 * acts only while both the Reserving and orb charge system toggles are on and Curios is loaded.
 */
package com.drarezo.threadundyingindicator;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;

/**
 * Stops creepers and endermen from griefing while a nearby player has a Reserve Orb with the
 * Reserving enchantment equipped through Curios.
 */
public final class ReservingProtection {

	/**
	 * Squared so it compares directly with distanceToSqr without a square root; a player 60 blocks
	 * east and 80 north gives 3600 + 6400 = 10000, which is not greater, so that player still
	 * counts.
	 */
	private static final double RANGE_SQUARED = 100.0 * 100.0;

	private ReservingProtection () {}

	public static void onMobGriefing (EntityMobGriefingEvent event) {
		if (!ReservesServerConfig.RESERVING_PROTECTION.get() || !ReservesServerConfig.ORB_CHARGE_SYSTEM.get())
			return;
		Entity entity = event.getEntity();
		if (!(entity instanceof Creeper) && !(entity instanceof EnderMan))
			return;
		if (!(entity.level() instanceof ServerLevel level) || !ModList.get().isLoaded("curios"))
			return;
		for (ServerPlayer player : level.players()) {
			if (player.isSpectator() || player.distanceToSqr(entity) > RANGE_SQUARED)
				continue;
			ItemStack orb = CuriosCompat.chargeOrb(player);
			if (hasReserving(player, orb)) {
				// The first qualifying player settles the event, so the remaining players are not
				// checked.
				event.setCanGrief(false);
				return;
			}
		}
	}

	private static boolean hasReserving (ServerPlayer player, ItemStack orb) {
		if (!ChargeOrbLookup.isOrb(orb))
			return false;
		Holder<Enchantment> enchantment = player.registryAccess()
				.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.RESERVING);
		return orb.getEnchantmentLevel(enchantment) > 0;
	}
}
