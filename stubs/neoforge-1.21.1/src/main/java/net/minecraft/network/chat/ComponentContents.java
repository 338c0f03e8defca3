// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.ComponentContents: what a Component holds.
package net.minecraft.network.chat;

public interface ComponentContents {
}
