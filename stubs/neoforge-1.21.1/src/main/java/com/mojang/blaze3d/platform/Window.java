// Stand-in for Mojang's com.mojang.blaze3d.platform.Window: the GUI-scaled screen size.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed sizes here; Minecraft recomputes them on resize.
     */
    private final int guiScaledWidth;
    private final int guiScaledHeight;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.guiScaledWidth = guiScaledWidth;
        this.guiScaledHeight = guiScaledHeight;
    }

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
