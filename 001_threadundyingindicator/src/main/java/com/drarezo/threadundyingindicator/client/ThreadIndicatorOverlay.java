/*
 * Draws a HUD row of icons after each GUI render, one per charged flag counted by
 * ClientChargeState, and resets that state on login and logout so flags from a previous connection
 * are not shown. register must be called for any of the three listeners to run. The enabled
 * switch, position, scale and frame option are read from ThreadIndicatorConfig every frame.
 */
package com.drarezo.threadundyingindicator.client;

import com.drarezo.threadundyingindicator.ThreadIndicatorConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public final class ThreadIndicatorOverlay {
    private static final ItemStack TOTEM_ICON = new ItemStack(Items.f_42747_);
    private static final int FRAME_COLOR = 0xD0B58B2A;
    private static final int BACKGROUND_COLOR = 0x900D1117;

    private ThreadIndicatorOverlay() {
    }

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(ThreadIndicatorOverlay::onRenderGui);
        MinecraftForge.EVENT_BUS.addListener(ThreadIndicatorOverlay::onLogin);
        MinecraftForge.EVENT_BUS.addListener(ThreadIndicatorOverlay::onLogout);
    }

    private static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientChargeState.reset();
    }

    private static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientChargeState.reset();
    }

    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!ThreadIndicatorConfig.ENABLED.get()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || minecraft.f_91073_ == null || minecraft.f_91066_.f_92062_ || player.m_5833_()) {
            return;
        }

        int chargedIcons = ClientChargeState.chargedIconCount();
        if (chargedIcons == 0) {
            return;
        }

        int x = ThreadIndicatorConfig.X.get();
        int y = ThreadIndicatorConfig.Y.get();
        float scale = ThreadIndicatorConfig.SCALE.get().floatValue();
        // The 16-pixel base is scaled and never drops below 1; for example, scale 1.5 gives
        // round(24.0) = 24.
        int iconSize = Math.max(1, Math.round(16.0F * scale));
        GuiGraphics graphics = event.getGuiGraphics();

        // The gap is at least 2: scale 1.5 gives round(4.5) = 5, while scale 0.2 gives round(0.6)
        // = 1, which is raised to 2.
        int spacing = Math.max(2, Math.round(3.0F * scale));
        for (int index = 0; index < chargedIcons; index++) {
            // Icons run rightward from x with stride iconSize + spacing, so at scale 1.5 the
            // second icon starts at x + 29.
            int iconX = x + (index * (iconSize + spacing));
            if (ThreadIndicatorConfig.SHOW_FRAME.get()) {
                // The outer rectangle reaches 2 pixels past the icon and the inner one 1 pixel,
                // leaving a 1-pixel FRAME_COLOR border.
                graphics.m_280509_(iconX - 2, y - 2, iconX + iconSize + 2, y + iconSize + 2, FRAME_COLOR);
                graphics.m_280509_(iconX - 1, y - 1, iconX + iconSize + 1, y + iconSize + 1, BACKGROUND_COLOR);
            }

            // The item is drawn at 0,0, so its placement and size come from the iconX, y and scale
            // arguments set around it.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(iconX, y, 200.0F);
            graphics.m_280168_().m_85841_(scale, scale, 1.0F);
            graphics.m_280480_(TOTEM_ICON, 0, 0);
            graphics.m_280168_().m_85849_();
        }
    }
}
