// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent: mod-bus event collecting payload types.
package net.neoforged.neoforge.network.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> toClient = new HashMap<>();

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, toClient);
    }

    /**
     * NeoForge's event has no public accessor like this one.
     */
    public Map<ResourceLocation, PayloadRegistrar.Registration<?>> toClient() {
        return toClient;
    }
}
