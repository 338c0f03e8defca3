// Stand-in for Minecraft 1.20.1 net.minecraft.client.Options: only hideGui (F1).
package net.minecraft.client;

public final class Options {
    /** hideGui */
    public boolean f_92062_;
}
