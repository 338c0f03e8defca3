// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.Attributes: the vanilla attributes used.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register(20.0D, 1.0D, 1024.0D);
    public static final Holder<Attribute> MAX_ABSORPTION = register(0.0D, 0.0D, 2048.0D);
    public static final Holder<Attribute> MOVEMENT_SPEED = register(0.7D, 0.0D, 1024.0D);
    public static final Holder<Attribute> JUMP_STRENGTH = register(0.42D, 0.0D, 32.0D);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register(0.0D, 0.0D, 1.0D);
    public static final Holder<Attribute> ATTACK_DAMAGE = register(2.0D, 0.0D, 2048.0D);

    private Attributes() {
    }

    /**
     * Holders here are direct and unregistered; Minecraft registers each attribute under an id.
     */
    private static Holder<Attribute> register(double defaultValue, double min, double max) {
        return Holder.direct(new Attribute(defaultValue, min, max));
    }
}
