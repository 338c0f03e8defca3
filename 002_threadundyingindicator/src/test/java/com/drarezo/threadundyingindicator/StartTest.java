package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersEverything() {
        Host.start();
        assertSame(ModItems.NOVICE_RESERVE_ORB.get(),
                BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("thread_of_undying_indicator", "orb_of_charge_holding")));
        assertEquals(3, Host.container().getConfigs().size());
        System.out.println(Host.creativeTab(net.minecraft.world.item.CreativeModeTabs.TOOLS_AND_UTILITIES));
        System.out.println(Host.payloads().keySet());
    }
}
