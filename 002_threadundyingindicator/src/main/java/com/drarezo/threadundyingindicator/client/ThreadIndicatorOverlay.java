/*
 * Draws a client HUD row of revival sources after the GUI renders, with one framed square for each
 * nonzero count in a RevivalSnapshot read from ClientChargeState. entries() turns the snapshot
 * into an ordered list of Entry records, using an item id for real items and a GUI texture for
 * ghost kinds. onRenderGui lays those records out left to right and draws a frame, the icon and an
 * optional count label under each slot. Position, scale and frame visibility are read from
 * ThreadIndicatorConfig on every frame. Login and logout both call ClientChargeState.reset().
 */
package com.drarezo.threadundyingindicator.client;

import com.drarezo.threadundyingindicator.RevivalSnapshot;
import com.drarezo.threadundyingindicator.ThreadIndicatorConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Draws the revival-source bar: charms, ghosts, threads and totems.
 */
@EventBusSubscriber(modid = "reserves", value = Dist.CLIENT)
public final class ThreadIndicatorOverlay {
    /**
     * ARGB colours; the frame colour is also reused for the top rule of each count label.
     */
    private static final int FRAME_COLOR = 0xD0B58B2A;
    private static final int BACKGROUND_COLOR = 0xB00D1117;
    private static final int COUNT_COLOR = 0xFFFFF2B3;
    private static final String MOD = "reserves";

    private ThreadIndicatorOverlay() {
    }

    /**
     * Resetting on both login and logout keeps counts from one connection from showing in the
     * next.
     */
    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        ClientChargeState.reset();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientChargeState.reset();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!ThreadIndicatorConfig.REVIVAL_ENABLED.get()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Skips drawing when there is no player or level, when the GUI is hidden, or when the
        // player is a spectator.
        if (player == null || minecraft.level == null
                || minecraft.options.hideGui || player.isSpectator()) {
            return;
        }

        RevivalSnapshot snapshot = ClientChargeState.snapshot();
        // An empty snapshot draws nothing at all, not even frames.
        if (snapshot.isEmpty()) {
            return;
        }

        List<Entry> entries = entries(snapshot);
        int left = ThreadIndicatorConfig.REVIVAL_LEFT_OFFSET.get();
        int top = ThreadIndicatorConfig.REVIVAL_TOP_OFFSET.get();
        float scale = ThreadIndicatorConfig.REVIVAL_SCALE.get().floatValue();
        // Slot size and gap scale from a 16-pixel icon and a 5-pixel gap, with floors of 1 and 4.
        // At scale 1.0 a slot is 16 with gap 5, so slot i starts at left + 21·i. At scale 0.5 a
        // slot is 8 with gap max(4, round(2.5)=3) = 4, a stride of 12.
        int slot = Math.max(1, Math.round(16.0F * scale));
        int spacing = Math.max(4, Math.round(5.0F * scale));

        GuiGraphics graphics = event.getGuiGraphics();
        for (int index = 0; index < entries.size(); index++) {
            Entry entry = entries.get(index);
            int slotLeft = left + index * (slot + spacing);
            drawFrame(graphics, slotLeft, top, slot);
            // Ghost entries carry a texture and no item id, and item entries the reverse, so
            // exactly one branch applies.
            if (entry.texture != null) {
                // Stretches the full 64×64 texture region into a slot-sized square.
                graphics.blit(entry.texture, slotLeft, top, slot, slot,
                        0, 0, 64, 64, 64, 64);
            } else {
                graphics.pose().pushPose();
                // The z offset of 200 lifts the item above the frame fills. Scaling the 16-pixel
                // item render by the same factor makes it roughly fill the rounded slot.
                graphics.pose().translate(slotLeft, top, 200);
                graphics.pose().scale(scale, scale, 1.0F);
                graphics.renderItem(item(entry.itemId), 0, 0);
                graphics.pose().popPose();
            }
            // Thread entries are built with showCount false, so only their icon is drawn.
            if (entry.showCount) {
                drawCount(
                        graphics, minecraft, entry.count,
                        slotLeft, top, slot
                );
            }
        }
    }

    private static void drawFrame(
            GuiGraphics graphics,
            int x,
            int y,
            int slot
    ) {
        // With the frame off, icons and labels are still drawn, only without the two background
        // rectangles.
        if (!ThreadIndicatorConfig.REVIVAL_SHOW_FRAME.get()) {
            return;
        }
        // Two nested fills: the outer one extends 2 pixels past the slot in the frame colour, then
        // the background is inset by 1 pixel, leaving a 1-pixel frame ring.
        graphics.fill(
                x - 2, y - 2,
                x + slot + 2, y + slot + 2,
                FRAME_COLOR
        );
        graphics.fill(
                x - 1, y - 1,
                x + slot + 1, y + slot + 1,
                BACKGROUND_COLOR
        );
    }

    private static void drawCount(
            GuiGraphics graphics,
            Minecraft minecraft,
            int count,
            int slotLeft,
            int top,
            int slot
    ) {
        String label = Integer.toString(count);
        int labelWidth = minecraft.font.width(label);
        // The label box is at least as wide as the slot, grows for long numbers and stays centred.
        // With slot 16 and a text width of 30, width is 34 and the box starts at slotLeft + (16 -
        // 34)/2 = slotLeft - 9, while the text starts at slotLeft - 7.
        int width = Math.max(slot, labelWidth + 4);
        int left = slotLeft + (slot - width) / 2;
        // Puts the 10-pixel label strip 3 pixels below the slot, clear of the frame's 2-pixel
        // border.
        int labelTop = top + slot + 3;
        graphics.fill(
                left, labelTop,
                left + width, labelTop + 10,
                0xD8000000
        );
        // A 1-pixel strip in the frame colour along the top edge of the label box.
        graphics.fill(
                left, labelTop,
                left + width, labelTop + 1,
                FRAME_COLOR
        );
        graphics.drawString(
                minecraft.font,
                label,
                slotLeft + (slot - labelWidth) / 2,
                labelTop + 1,
                COUNT_COLOR,
                true
        );
    }

    private static ItemStack item(ResourceLocation id) {
        // An id missing from the registry resolves to air, which is swapped for a totem of undying
        // so the slot never renders an empty stack.
        Item value = BuiltInRegistries.ITEM.get(id);
        return new ItemStack(
                value == Items.AIR ? Items.TOTEM_OF_UNDYING : value
        );
    }

    private static List<Entry> entries(RevivalSnapshot state) {
        // This order is the on-screen order. Zero or negative counts are skipped, so the visible
        // slots stay packed with no gaps.
        List<Entry> entries = new ArrayList<>();
        addItem(entries, state.manaCharms(), MOD,
                "mana_charm_of_second_wind", true);
        addGhost(entries, state.ghostManaCharms(), "ghost_mana_charm");
        addItem(entries, state.threads(), "ars_nouveau",
                "thread_undying", false);
        addItem(entries, state.harvestingCharms(), MOD,
                "harvesting_charm_of_second_wind", true);
        addItem(entries, state.secondWindCharms(), "ars_additions",
                "undying_charm", true);
        addGhost(entries, state.ghostHarvestingCharms(),
                "ghost_harvesting_charm");
        addGhost(entries, state.ghostSecondWindCharms(),
                "ghost_second_wind");
        addItem(entries, state.totems(), "minecraft",
                "totem_of_undying", true);
        addGhost(entries, state.ghostTotems(), "ghost_totem");
        return entries;
    }

    private static void addItem(List<Entry> entries, int count,
                                String namespace, String path,
                                boolean showCount) {
        if (count <= 0) {
            return;
        }
        entries.add(new Entry(
                count, ResourceLocation.fromNamespaceAndPath(namespace, path),
                null, showCount
        ));
    }

    private static void addGhost(List<Entry> entries, int count,
                                 String texture) {
        if (count <= 0) {
            return;
        }
        entries.add(new Entry(count, null,
                ResourceLocation.fromNamespaceAndPath(
                        MOD, "textures/gui/" + texture + ".png"
                ), true));
    }

    /**
     * addItem sets only itemId and addGhost sets only texture, so exactly one of the two is
     * non-null.
     */
    private record Entry(int count, ResourceLocation itemId,
                         ResourceLocation texture, boolean showCount) {
    }
}
