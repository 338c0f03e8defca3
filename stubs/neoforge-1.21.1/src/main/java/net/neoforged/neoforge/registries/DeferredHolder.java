// Stand-in for NeoForge 21.1 net.neoforged.neoforge.registries.DeferredHolder: a registry entry looked up by id once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T value() {
        // Looks the registry up on every call instead of binding once as NeoForge does.
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(registryKey.location());
        if (registry == null || !registry.containsKey(id)) {
            throw new IllegalStateException("Trying to access unbound value: " + id);
        }
        return (T) registry.get(id);
    }

    @Override
    public T get() {
        return value();
    }
}
