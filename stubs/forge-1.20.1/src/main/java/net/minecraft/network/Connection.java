// Stand-in for Minecraft 1.20.1 net.minecraft.network.Connection: the host's link to its client; keeps the bytes sent.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public final class Connection {
    public final List<byte[]> sent = new ArrayList<>();
}
