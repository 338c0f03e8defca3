/*
 * Sets the mod up at load time: the constructor attaches deferred registries to the mod event bus,
 * adds lifecycle listeners, registers one client and two server configs, then attaches gameplay
 * listeners to the NeoForge game bus. Listeners and setup that involve other mods are added only
 * when those mods are loaded, so optional-mod code is wired in only with the dependency present.
 * Creative tab entries and Ars Nouveau setup run later, from the events handled by
 * addCreativeItems and commonSetup.
 */
package com.drarezo.threadundyingindicator;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

/**
 * Mod entry point.
 */
@Mod("reserves")
public final class Reserves {
	public static final String MOD_ID = "reserves";
	public static final String LEGACY_MOD_ID = "thread_of_undying_indicator";
	public static final Logger LOGGER = LogUtils.getLogger();

	public Reserves (IEventBus modBus, ModContainer container) {
		// Deferred registries have to be attached to the mod bus during construction, before the
		// registration events fire.
		ModComponents.COMPONENTS.register(modBus);
		ModAttachments.ATTACHMENTS.register(modBus);
		ModItems.ITEMS.register(modBus);
		ModRecipes.SERIALIZERS.register(modBus);
		ModEffects.EFFECTS.register(modBus);
		if (ModList.get().isLoaded("ars_nouveau"))
			ArsNouveauIntegration.register();
		modBus.addListener(ThreadChargeNetwork::register);
		modBus.addListener(Reserves::addCreativeItems);
		modBus.addListener(Reserves::commonSetup);
		container.registerConfig(ModConfig.Type.CLIENT, ThreadIndicatorConfig.SPEC);
		container.registerConfig(ModConfig.Type.SERVER, ReservesServerConfig.SPEC);
		// The explicit file name gives this second SERVER config its own file instead of colliding
		// with the default server config file.
		container.registerConfig(ModConfig.Type.SERVER, OffensiveChargeConfig.SPEC, "reserves-offensive-charges.toml");

		NeoForge.EVENT_BUS.addListener(ThreadChargeTracker::onServerTick);
		NeoForge.EVENT_BUS.addListener(ThreadChargeTracker::onLogin);
		NeoForge.EVENT_BUS.addListener(ThreadChargeTracker::onRespawn);
		NeoForge.EVENT_BUS.addListener(ThreadChargeTracker::onLogout);
		NeoForge.EVENT_BUS.addListener(ChargeRuntime::onIncomingDamage);
		NeoForge.EVENT_BUS.addListener(ChargeRuntime::onDamagePost);
		NeoForge.EVENT_BUS.addListener(ChargeRuntime::onFall);
		NeoForge.EVENT_BUS.addListener(ChargeRuntime::onEffectApplicable);
		NeoForge.EVENT_BUS.addListener(ReservingProtection::onMobGriefing);
		if (ModList.get().isLoaded("ghosts"))
			NeoForge.EVENT_BUS.addListener(GhostsCompat::onEntityTick);
		// Contingency handlers need both Ars Nouveau and Curios; the contingency-added hook
		// additionally needs Not Enough Glyphs.
		if (ModList.get().isLoaded("ars_nouveau") && ModList.get().isLoaded("curios")) {
			if (ModList.get().isLoaded("not_enough_glyphs"))
				NeoForge.EVENT_BUS.addListener(OrbContingencyRuntime::onContingencyAdded);
			NeoForge.EVENT_BUS.addListener(OrbContingencyRuntime::onPlayerTick);
			NeoForge.EVENT_BUS.addListener(OrbContingencyRuntime::onIncomingDamage);
			NeoForge.EVENT_BUS.addListener(OrbContingencyRuntime::onDamagePost);
			NeoForge.EVENT_BUS.addListener(OrbContingencyRuntime::onHeal);
			NeoForge.EVENT_BUS.addListener(OrbContingencyRuntime::onTeleport);
			// HIGHEST priority makes the death handler run before listeners registered at lower
			// priorities on the same event.
			NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, OrbContingencyRuntime::onDeath);
		}
		// Both revival handlers are registered at HIGHEST priority so they see the event before
		// normal-priority listeners.
		NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RevivalPriorityHandler::preserveHeldTotem);
		NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RevivalPriorityHandler::applyPreferredRevival);
	}

	/**
	 * Builds a ResourceLocation in this mod's namespace, for example id("mana_charm") gives
	 * reserves:mana_charm.
	 */
	public static ResourceLocation id (String path) {
		return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
	}

	private static void commonSetup (FMLCommonSetupEvent event) {
		if (!ModList.get().isLoaded("ars_nouveau"))
			return;
		// enqueueWork defers the integration setup so it runs on the main thread after the
		// parallel setup phase.
		event.enqueueWork(ArsNouveauIntegration::commonSetup);
	}

	private static void addCreativeItems (BuildCreativeModeTabContentsEvent event) {
		// Only the Tools and Utilities tab gets entries, and only with Ars Nouveau loaded; each
		// item group is further gated by its server toggle, read at the moment the tab contents
		// are built.
		if (!CreativeModeTabs.TOOLS_AND_UTILITIES.equals(event.getTabKey()))
			return;
		if (!ModList.get().isLoaded("ars_nouveau"))
			return;
		if (ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get()) {
			event.accept(ModItems.HARVESTING_CHARM.get());
			event.accept(ModItems.MANA_CHARM.get());
		}
		if (ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) {
			event.accept(ModItems.NOVICE_RESERVE_ORB.get());
			event.accept(ModItems.NOVICE_REVEALING_RESERVE_ORB.get());
			event.accept(ModItems.APPRENTICE_RESERVE_ORB.get());
			event.accept(ModItems.APPRENTICE_REVEALING_RESERVE_ORB.get());
			event.accept(ModItems.MASTER_RESERVE_ORB.get());
			event.accept(ModItems.MASTER_REVEALING_RESERVE_ORB.get());
		}
		ArsNouveauIntegration.addCreativeItems(event);
	}
}
