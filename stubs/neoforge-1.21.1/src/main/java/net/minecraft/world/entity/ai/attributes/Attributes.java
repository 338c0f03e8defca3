// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.Attributes: the vanilla attributes used.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0D, 1.0D, 1024.0D);
    public static final Holder<Attribute> MAX_ABSORPTION = register("max_absorption", 0.0D, 0.0D, 2048.0D);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final Holder<Attribute> JUMP_STRENGTH = register("jump_strength", 0.42D, 0.0D, 32.0D);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0D, 0.0D, 2048.0D);

    private Attributes() {
    }

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        return Holder.direct(new Attribute("attribute.name.generic." + name, defaultValue, min, max));
    }
}
