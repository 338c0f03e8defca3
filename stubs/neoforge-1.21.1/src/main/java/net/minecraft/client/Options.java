// Stand-in for Minecraft 1.21.1 net.minecraft.client.Options: the client options the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
