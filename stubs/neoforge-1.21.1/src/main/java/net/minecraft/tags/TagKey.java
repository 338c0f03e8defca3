// Stand-in for Minecraft 1.21.1 net.minecraft.tags.TagKey: names a tag of one registry; members are bound by the tag classes.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<ResourceLocation> members) {
    public static <T> TagKey<T> create(ResourceLocation location, String... members) {
        return new TagKey<>(location, Set.of(java.util.Arrays.stream(members).map(ResourceLocation::parse)
                .toArray(ResourceLocation[]::new)));
    }

    public boolean contains(ResourceLocation id) {
        return members.contains(id);
    }
}
