/*
 * Draws a row of essence icons, each with its charge count, for the orb found on the player,
 * positioned from Ars Nouveau's HUD settings. render runs after every GUI frame. It returns early
 * unless both configs enable charges, the player is shown, Ars Nouveau is loaded, its mana bar is
 * visible and the orb displays a HUD. visibleTypes picks the charge types, and ESSENCES maps each
 * type's ordinal to the icon drawn for it.
 */
package com.drarezo.threadundyingindicator.client;

import com.drarezo.threadundyingindicator.ChargeData;
import com.drarezo.threadundyingindicator.ChargeOrbItem;
import com.drarezo.threadundyingindicator.ChargeOrbLookup;
import com.drarezo.threadundyingindicator.ChargeType;
import com.drarezo.threadundyingindicator.ModComponents;
import com.drarezo.threadundyingindicator.ReservesServerConfig;
import com.drarezo.threadundyingindicator.ThreadIndicatorConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "reserves", value = Dist.CLIENT)
public final class EssenceChargeOverlay {
    /**
     * 0.60 shrinks both the icons and the numbers, and the layout math below divides by it to map
     * screen pixels into the scaled pose.
     */
    private static final float HUD_SCALE = 0.60F;
    /**
     * Spacing between the left edges of neighbouring icons, measured in unscaled screen pixels.
     */
    private static final int SLOT_SPACING = 14;
    private static final int GLYPH_SIZE = 8;
    // Item icons are 16 pixels wide before scaling.
    private static final int SCALED_ICON_SIZE = Math.round(16 * HUD_SCALE);
    /**
     * Indexed by ChargeType ordinal, so the entries must stay in the enum's declaration order.
     */
    private static final ResourceLocation[] ESSENCES = {
            id("ars_nouveau", "fire_essence"),
            id("ars_nouveau", "water_essence"),
            id("ars_nouveau", "air_essence"),
            id("ars_nouveau", "earth_essence"),
            id("ars_nouveau", "abjuration_essence"),
            id("ars_nouveau", "conjuration_essence"),
            id("ars_nouveau", "manipulation_essence"),
            id("sauce", "anima_essence")
    };

    private EssenceChargeOverlay() {
    }

    @SubscribeEvent
    public static void render(RenderGuiEvent.Post event) {
        if (!ThreadIndicatorConfig.CHARGES_ENABLED.get() || !ReservesServerConfig.ORB_CHARGE_SYSTEM.get()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui || minecraft.player.isSpectator()) {
            return;
        }

        if (!ModList.get().isLoaded("ars_nouveau")) {
            return;
        }

        // The row is anchored to the mana bar, so it is hidden while that bar is hidden.
        if (!ArsHudCompat.manaBarVisible()) {
            return;
        }

        ItemStack orb = ChargeOrbLookup.find(minecraft.player);
        if (!(orb.getItem() instanceof ChargeOrbItem item) || !item.displaysHud()) {
            return;
        }

        // A missing component falls back to ChargeData.EMPTY rather than skipping the draw.
        ChargeData data = orb.getOrDefault(ModComponents.ESSENCE_CHARGES.get(), ChargeData.EMPTY);
        GuiGraphics graphics = event.getGuiGraphics();
        List<ChargeType> types = visibleTypes();
        int visibleCount = types.size();
        if (visibleCount == 0) {
            return;
        }
        // With all 8 types visible, SCALED_ICON_SIZE = round(9.6) = 10, giving a width of 7*14 +
        // 10 = 108.
        int width = (visibleCount - 1) * SLOT_SPACING + SCALED_ICON_SIZE;
        int screenWidth = minecraft.getWindow().getGuiScaledWidth();
        int manaX = ArsHudCompat.manaX();
        // The vanilla hotbar is 182 wide and centred, so its left edge sits 91 left of the screen
        // centre.
        int hotbarLeft = screenWidth / 2 - 91;
        // Keeps the row 2 px from the right edge and 4 px left of the hotbar. At width 427,
        // hotbarLeft = 122 and rightLimit = min(317, 10) = 10.
        int rightLimit = Math.min(screenWidth - width - 2, hotbarLeft - width - 4);
        // Floored at 2 so the clamp below never gets a maximum under its minimum on narrow
        // screens.
        int maxX = Math.max(2, rightLimit);
        // manaX - 10 removes the base 10 that ArsHudCompat adds, so with no Ars offset the row
        // starts at min(0, rightLimit), then rises to 2.
        int x = Math.max(2, Math.min(manaX - 10, rightLimit));
        x = Mth.clamp(x + ThreadIndicatorConfig.CHARGES_LEFT_OFFSET.get(), 2, maxX);
        int spellY = ArsHudCompat.spellY(minecraft.getWindow().getGuiScaledHeight());
        int maxY = Math.max(11, minecraft.getWindow().getGuiScaledHeight() - GLYPH_SIZE - 10);
        // Puts the icon top GLYPH_SIZE + 11 px above the spell name line. The floor of 11 leaves
        // room for the count drawn 7 px above the icon.
        int y = Math.max(11, spellY - GLYPH_SIZE - 11);
        y = Mth.clamp(y + ThreadIndicatorConfig.CHARGES_TOP_OFFSET.get(), 11, maxY);

        for (int index = 0; index < visibleCount; index++) {
            ChargeType type = types.get(index);
            Item essence = BuiltInRegistries.ITEM.get(ESSENCES[type.ordinal()]);
            int itemX = x + index * SLOT_SPACING;
            String value = Integer.toString(data.get(type));

            graphics.pose().pushPose();
            // The scale stays inside push/pop so it cannot leak into later GUI rendering.
            graphics.pose().scale(HUD_SCALE, HUD_SCALE, 1.0F);
            // Dividing by HUD_SCALE cancels the pose scale, so the icon lands at itemX, y in
            // screen pixels. For example, itemX 2 becomes round(3.33) = 3.
            int scaledX = Math.round(itemX / HUD_SCALE);
            int scaledY = Math.round(y / HUD_SCALE);
            // Centres the number over the icon's scaled width, i.e. 5 px right of itemX before
            // converting.
            int textCenterX = Math.round((itemX + SCALED_ICON_SIZE / 2.0F) / HUD_SCALE);
            graphics.drawCenteredString(minecraft.font, value, textCenterX, Math.round((y - 7) / HUD_SCALE), 0xFFFFFFFF);
            graphics.renderItem(new ItemStack(essence), scaledX, scaledY);
            graphics.pose().popPose();
        }
    }

    private static ResourceLocation id(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    private static List<ChargeType> visibleTypes() {
        List<ChargeType> result = new ArrayList<>();
        for (ChargeType type : ChargeType.values()) {
            if (ReservesServerConfig.isChargeTypeEnabled(type)
                    && (type != ChargeType.ANIMA || BuiltInRegistries.ITEM.containsKey(ESSENCES[type.ordinal()]))) {
                result.add(type);
            }
        }
        return result;
    }
}
