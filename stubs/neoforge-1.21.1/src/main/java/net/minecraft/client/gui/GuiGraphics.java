// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.GuiGraphics: records each draw call at its screen position.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<Drawn> drawn = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    /**
     * Reversed corners give a negative size here, where the game swaps them first.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        record("fill", null, minX, minY, maxX - minX, maxY - minY, color);
    }

    /**
     * The u, v, region and texture sizes are ignored here, where the game uses them to choose
     * which part of the texture is drawn.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        record("blit", texture.toString(), x, y, width, height, -1);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            record("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), x, y, 16, 16, -1);
        }
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record("text", text, x, y, font.width(text), font.lineHeight, color);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    private void record(String kind, String what, int x, int y, int width, int height, int color) {
        PoseStack.Pose last = pose.last();
        drawn.add(new Drawn(kind, what, last.x() + x * last.scaleX(), last.y() + y * last.scaleY(),
                width * last.scaleX(), height * last.scaleY(), color));
    }

    public record Drawn(String kind, String what, float x, float y, float width, float height, int color) {
    }
}
