// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.contents.PlainTextContents: literal text.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
    String text();

    record LiteralContents(String text) implements PlainTextContents {
    }
}
