/*
 * Wires the mod's Ars Nouveau features into the game. register sets up the essence, charge and
 * contingency registries and subscribes the charge and contingency handlers to the NeoForge event
 * bus. commonSetup installs legacy aliases and orb providers. addCreativeItems offers thread perk
 * items only for features and types enabled in server config.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.common.items.PerkItem;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

final class ArsNouveauIntegration {
    private ArsNouveauIntegration() {
    }

    static void register() {
        EssenceGlyphRegistry.register();
        ChargeThreadRegistry.register();
        ContingencyThreadRegistry.register();
        NeoForge.EVENT_BUS.addListener(ChargeContingencyStore::onServerTick);
        // LOWEST priority makes both cost listeners run after higher-priority listeners on the
        // same events.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, ArsChargeRuntime::onCostPre);
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, ArsChargeRuntime::onCostPost);
        NeoForge.EVENT_BUS.addListener(OffensiveChargeRuntime::onServerTick);
        // HIGH priority makes this handler run ahead of normal-priority incoming-damage listeners.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, OffensiveChargeRuntime::onIncomingDamage);
        NeoForge.EVENT_BUS.addListener(OffensiveChargeRuntime::onDrops);
        NeoForge.EVENT_BUS.addListener(OffensiveChargeRuntime::onExperience);
        NeoForge.EVENT_BUS.addListener(OffensiveChargeRuntime::onEntityTick);
        NeoForge.EVENT_BUS.addListener(OffensiveChargeRuntime::onChangeTarget);
        NeoForge.EVENT_BUS.addListener(OffensiveChargeRuntime::onServerStopping);
    }

    static void commonSetup() {
        EssenceGlyphRegistry.installLegacyAliases();
        ChargeThreadRegistry.installLegacyAliases();
        ContingencyThreadRegistry.registerOrbProviders();
    }

    static void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // Charge thread items need both the global charge flag and the per-type flag, and a null
        // item for a type is skipped.
        if (ReservesServerConfig.CHARGE_THREADS.get()) {
            for (ChargeType type : ChargeType.values()) {
                if (ReservesServerConfig.isChargeTypeEnabled(type)) {
                    PerkItem item = ChargeThreadRegistry.item(type);
                    if (item != null) {
                        event.accept(item);
                    }
                }
            }
        }
        if (ReservesServerConfig.CONTINGENCY_THREADS.get()) {
            // Contingency items are filtered per kind by the kind's own enabled check, and missing
            // items are skipped.
            for (ContingencyThreadKind kind : ContingencyThreadKind.values()) {
                if (kind.isEnabled()) {
                    PerkItem item = ContingencyThreadRegistry.item(kind);
                    if (item != null) {
                        event.accept(item);
                    }
                }
            }
        }
    }
}
