// Stand-in for Minecraft 1.20.1 net.minecraft.client.multiplayer.ClientLevel: present while the client is in a world.
package net.minecraft.client.multiplayer;

public final class ClientLevel {
}
