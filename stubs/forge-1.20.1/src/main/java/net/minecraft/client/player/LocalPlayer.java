// Stand-in for Minecraft 1.20.1 net.minecraft.client.player.LocalPlayer: the client's own player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public final class LocalPlayer extends Player {
}
