// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.server.ServerStoppingEvent: posted as the server starts to stop, before it saves.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class ServerStoppingEvent extends Event {
    /**
     * Drops the server; NeoForge's event has getServer().
     */
    public ServerStoppingEvent(MinecraftServer server) {
    }
}
