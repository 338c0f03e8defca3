// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.EntityType: id, size and factory of an entity kind.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * With a null factory, create throws NullPointerException for players, while Minecraft's
     * player type returns null.
     */
    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("minecraft:player", null, 0.6F, 1.8F);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("minecraft:creeper", Creeper::new, 0.6F, 1.7F);
    public static final EntityType<EnderMan> ENDERMAN = new EntityType<>("minecraft:enderman", EnderMan::new, 0.6F, 2.9F);
    public static final EntityType<EnderDragon> ENDER_DRAGON =
            new EntityType<>("minecraft:ender_dragon", EnderDragon::new, 16.0F, 8.0F);
    public static final EntityType<Vex> VEX = new EntityType<>("minecraft:vex", Vex::new, 0.4F, 0.8F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
            new EntityType<>("minecraft:lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB =
            new EntityType<>("minecraft:experience_orb", ExperienceOrb::new, 0.5F, 0.5F);

    private final ResourceLocation id;
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    public EntityType(String id, EntityFactory<T> factory, float width, float height) {
        this.id = ResourceLocation.parse(id);
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return type.id;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        return tag.contains(id);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
