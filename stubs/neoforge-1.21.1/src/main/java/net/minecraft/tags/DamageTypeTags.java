// Stand-in for Minecraft 1.21.1 net.minecraft.tags.DamageTypeTags: damage type tags with their vanilla members.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Members are fixed here; Minecraft loads tag contents from data packs.
 */
public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = TagKey.create(ResourceLocation.withDefaultNamespace("is_fire"),
            "in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball");
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = TagKey.create(
            ResourceLocation.withDefaultNamespace("bypasses_invulnerability"), "fell_out_of_world", "generic_kill");

    private DamageTypeTags() {
    }
}
