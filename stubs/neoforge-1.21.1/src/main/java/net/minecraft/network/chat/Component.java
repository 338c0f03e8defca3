// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.Component: chat text (translatable key + args, or literal).
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents.LiteralContents(text));
    }
}
