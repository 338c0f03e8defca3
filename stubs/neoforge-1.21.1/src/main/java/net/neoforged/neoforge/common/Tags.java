// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.Tags: the common tags the mod reads, with their members.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class Tags {
    private Tags() {
    }

    public static final class EntityTypes {
        public static final TagKey<EntityType<?>> TELEPORTING_NOT_SUPPORTED = TagKey.create(
                ResourceLocation.fromNamespaceAndPath("c", "teleporting_not_supported"),
                "minecraft:ender_dragon", "minecraft:wither");

        private EntityTypes() {
        }
    }
}
