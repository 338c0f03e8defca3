// Stand-in for NeoForge 21.1 net.neoforged.neoforge.registries.RegisterEvent: mod-bus event fired once per registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    // A registry never holds an id twice: when the host starts again in the same JVM the entry already there stays.
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation name, Supplier<T> value) {
        if (registryKey.equals(registry.key()) && !registry.containsKey(name)) {
            Registry.register((Registry<T>) registry, name, value.get());
        }
    }
}
