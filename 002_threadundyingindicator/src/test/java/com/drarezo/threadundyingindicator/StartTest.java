/*
 * Checks what starting the mod leaves in the game: each registered object must resolve under both
 * its current id and the legacy namespace, alongside glyphs, perks, a network payload, three
 * config files, creative tab entries and applied mixins. The second test checks that the tools tab
 * follows the loaded mods and the custom-charm config, and that starting again restores the config
 * default.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alexthw.sauce.util.ContingencyEffectInstance;
import com.drarezo.threadundyingindicator.mixin.ContingencyEffectAccessor;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;

import host.Host;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest {
    /**
     * Builds an id in the legacy namespace with the same path.
     */
    private static ResourceLocation legacy(String path) {
        return ResourceLocation.fromNamespaceAndPath("thread_of_undying_indicator", path);
    }

    /**
     * Both lookups must return the very same instance; the path is the failure message, so a
     * failing entry is named.
     */
    private static <T> void registered(Registry<T> registry, String path, T value) {
        assertSame(value, registry.get(Reserves.id(path)), path);
        assertSame(value, registry.get(legacy(path)), "legacy " + path);
    }

    @Test
    void startRegistersEverythingThroughReserves() {
        Host.start();
        registered(BuiltInRegistries.DATA_COMPONENT_TYPE, "charge", ModComponents.CHARGE.get());
        registered(BuiltInRegistries.DATA_COMPONENT_TYPE, "contingency_spells", ModComponents.CONTINGENCY_SPELLS.get());
        registered(NeoForgeRegistries.ATTACHMENT_TYPES, "player_charge_state", ModAttachments.PLAYER_CHARGE_STATE.get());
        registered(BuiltInRegistries.ITEM, "harvesting_charm_of_second_wind", ModItems.HARVESTING_CHARM.get());
        // The legacy id here has a different path from the new item's, so only that lookup is
        // checked.
        assertSame(ModItems.NOVICE_RESERVE_ORB.get(), BuiltInRegistries.ITEM.get(legacy("orb_of_charge_holding")));
        assertSame(ModRecipes.ORB_CONVERSION.get(), BuiltInRegistries.RECIPE_SERIALIZER.get(Reserves.id("orb_conversion")));
        // Every charge type is paired with every boundary, and each pair needs its own contingency
        // effect under both ids.
        for (ChargeType type : ChargeType.values()) {
            for (ChargeBoundary boundary : ChargeBoundary.values()) {
                registered(BuiltInRegistries.MOB_EFFECT, "contingency_" + type.id() + "_charge_" + boundary.id(),
                        ModEffects.get(type, boundary).get());
            }
        }
        // Ars Nouveau parts, with the legacy ids common setup adds, and the orbs' perk slots.
        assertSame(EssenceGlyphRegistry.charge(ChargeType.ANIMA), GlyphRegistry.getSpellpartMap().get(legacy("glyph_charge_anima")));
        assertSame(ChargeThreadRegistry.get(ChargeType.FIRE), PerkRegistry.getPerkMap().get(legacy("thread_fire_charge")));
        registered(BuiltInRegistries.ITEM, "thread_fire_charge", ChargeThreadRegistry.item(ChargeType.FIRE));
        assertTrue(BuiltInRegistries.ITEM.containsKey(legacy("glyph_charge_fire"))); // Ars' glyph item
        // The first entry the perk provider gives for the master orb holds three slots.
        assertEquals(3, PerkRegistry.getPerkProvider(ModItems.MASTER_RESERVE_ORB.get()).getFirst().size());

        assertTrue(Host.payloads().containsKey(Reserves.id("charge_state")));
        // Order matters: the client config comes before the two server files.
        assertEquals(List.of("CLIENT reserves-client.toml", "SERVER reserves-server.toml",
                "SERVER reserves-offensive-charges.toml"), Host.container().getConfigs().stream()
                .map(config -> config.getType() + " " + config.getFileName()).toList());
        List<Item> tools = Host.creativeTab(CreativeModeTabs.TOOLS_AND_UTILITIES);
        assertTrue(tools.containsAll(List.of(ModItems.MANA_CHARM.get(), ModItems.MASTER_RESERVE_ORB.get(),
                ChargeThreadRegistry.item(ChargeType.WATER))));
        // The mixins were applied by the Mixin library when their targets loaded.
        assertTrue(ContingencyEffectAccessor.class.isAssignableFrom(ContingencyEffectInstance.class));
    }

    @Test
    void creativeItemsFollowLoadedModsAndConfig() {
        Host.start();
        // Turned off after start, so the tab is built with the charm disabled while the orb still
        // shows.
        ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.set(false);
        List<Item> tools = Host.creativeTab(CreativeModeTabs.TOOLS_AND_UTILITIES);
        assertFalse(tools.contains(ModItems.MANA_CHARM.get()));
        assertTrue(tools.contains(ModItems.NOVICE_RESERVE_ORB.get()));

        // Starting again with only curios loaded restores the default config value and leaves the
        // tools tab empty, yet a client config is still registered first.
        Host.start("curios");
        assertTrue(ReservesServerConfig.CUSTOM_REVIVAL_CHARMS.get());
        assertEquals(List.of(), Host.creativeTab(CreativeModeTabs.TOOLS_AND_UTILITIES));
        assertEquals(ModConfig.Type.CLIENT, Host.container().getConfigs().getFirst().getType());
    }
}
