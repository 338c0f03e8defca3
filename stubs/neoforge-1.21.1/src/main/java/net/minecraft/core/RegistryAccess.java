// Stand-in for Minecraft 1.21.1 net.minecraft.core.RegistryAccess: the built-in registries plus the data-driven ones given.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> dataRegistries = new HashMap<>();

    /**
     * In Minecraft RegistryAccess is an interface; this stub class takes the data-driven
     * registries directly and falls back to the built-in ones by name.
     */
    public RegistryAccess(Registry<?>... dataRegistries) {
        for (Registry<?> registry : dataRegistries) {
            this.dataRegistries.put(registry.key.location(), registry);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<?> registry = dataRegistries.containsKey(key.location())
                ? dataRegistries.get(key.location()) : BuiltInRegistries.REGISTRY.get(key.location());
        if (registry == null) {
            throw new IllegalStateException("Missing registry: " + key);
        }
        return (Registry<T>) registry;
    }

    @Override
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return registryOrThrow(registryKey);
    }
}
