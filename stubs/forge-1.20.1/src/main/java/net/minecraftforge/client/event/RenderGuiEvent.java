// Stand-in for Forge 1.20.1 net.minecraftforge.client.event.RenderGuiEvent: carries the frame's GuiGraphics.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's also has Pre, the window and the partial tick; this stub has only Post.
 */
public abstract class RenderGuiEvent extends Event {
    private final GuiGraphics guiGraphics;

    RenderGuiEvent(GuiGraphics guiGraphics) {
        this.guiGraphics = guiGraphics;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public static final class Post extends RenderGuiEvent {
        public Post(GuiGraphics guiGraphics) {
            super(guiGraphics);
        }
    }
}
