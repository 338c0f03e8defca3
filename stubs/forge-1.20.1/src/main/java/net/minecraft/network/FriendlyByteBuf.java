// Stand-in for Minecraft 1.20.1 net.minecraft.network.FriendlyByteBuf: wraps a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public final class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /**
     * Unlike Minecraft's class, which extends ByteBuf, this one only forwards four calls.
     */
    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeByte(int value) {
        source.writeByte(value);
    }

    public byte readByte() {
        return source.readByte();
    }
}
