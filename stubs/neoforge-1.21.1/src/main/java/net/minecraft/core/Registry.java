// Stand-in for Minecraft 1.21.1 net.minecraft.core.Registry: ids <-> values with their holders, optional default entry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<ResourceLocation, ResourceLocation> aliases = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * Entries can be added at any time here, while Minecraft freezes its registries after startup
     * and then refuses new entries.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.add(id, value);
        return value;
    }

    private void add(ResourceLocation id, T value) {
        if (byId.containsKey(id) || ids.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, id), value);
        byId.put(id, holder);
        ids.put(value, id);
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    // NeoForge: an id not registered itself resolves through its alias (legacy ids).
    public void addAlias(ResourceLocation from, ResourceLocation to) {
        aliases.put(from, to);
    }

    private ResourceLocation resolve(ResourceLocation id) {
        return byId.containsKey(id) ? id : aliases.getOrDefault(id, id);
    }

    public T get(ResourceLocation id) {
        id = resolve(id);
        Holder.Reference<T> holder = byId.containsKey(id) ? byId.get(id) : defaultId == null ? null : byId.get(defaultId);
        return holder == null ? null : holder.value();
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(resolve(id));
    }

    public ResourceLocation getKey(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entry) {
        Holder.Reference<T> holder = byId.get(resolve(entry.location()));
        if (holder == null) {
            throw new IllegalStateException("Missing element " + entry);
        }
        return holder;
    }
}
