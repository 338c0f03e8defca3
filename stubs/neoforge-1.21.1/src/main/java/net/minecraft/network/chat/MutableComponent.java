// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.MutableComponent: its contents (formatting is not kept).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    /**
     * The format is ignored here; Minecraft's version adds it to the component's style.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }
}
