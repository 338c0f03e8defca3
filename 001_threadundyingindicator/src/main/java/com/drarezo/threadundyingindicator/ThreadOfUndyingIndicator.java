/*
 * Serves as the mod entry point, and its constructor wires everything at load. It sets up the
 * charge packet channel and the static event handlers for charge tracking and revival priority. It
 * also registers the client HUD config and the server revival config, and, on the client only, the
 * HUD overlay.
 */
package com.drarezo.threadundyingindicator;

import com.drarezo.threadundyingindicator.client.ThreadIndicatorOverlay;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(ThreadOfUndyingIndicator.MOD_ID)
public final class ThreadOfUndyingIndicator {

    public static final String MOD_ID = "thread_of_undying_indicator";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ThreadOfUndyingIndicator() {
        ThreadChargeNetwork.register();
        // Passing the classes registers their static @SubscribeEvent methods.
        MinecraftForge.EVENT_BUS.register(ThreadChargeTracker.class);
        MinecraftForge.EVENT_BUS.register(RevivalPriorityHandler.class);

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.CLIENT,
                ThreadIndicatorConfig.SPEC
        );
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.SERVER,
                RevivalPriorityConfig.SPEC
        );

        // The overlay registration runs only on the client dist.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ThreadIndicatorOverlay::register);
    }
}
