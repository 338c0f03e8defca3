// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.GuiGraphics: records each draw call in screen coordinates.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class GuiGraphics {
    public final List<String> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        float[] p = pose.last();
        // Unlike Minecraft's GuiGraphics, which draws through the pose matrix, this stub only
        // records a string and applies only translate and scale.
        draws.add("fill " + (p[0] + x1 * p[2]) + "," + (p[1] + y1 * p[3]) + " " + (p[0] + x2 * p[2]) + ","
                + (p[1] + y2 * p[3]) + " " + Integer.toHexString(color));
    }

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** renderItem: a 16x16 item sprite */
    public void m_280480_(ItemStack stack, int x, int y) {
        float[] p = pose.last();
        draws.add("item " + stack.getItem() + " " + (p[0] + x * p[2]) + "," + (p[1] + y * p[3]) + " size " + 16 * p[2]);
    }
}
