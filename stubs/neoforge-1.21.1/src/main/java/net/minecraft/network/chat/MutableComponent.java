// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.MutableComponent: contents plus the formatting applied.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    public List<ChatFormatting> getStyle() {
        return style;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style.add(format);
        return this;
    }
}
