// Stand-in for Forge 1.20.1 net.minecraftforge.client.event.ClientPlayerNetworkEvent: the client's login / logout.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {

    public static final class LoggingIn extends ClientPlayerNetworkEvent {
    }

    public static final class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
