// Stand-in for Forge 1.20.1 net.minecraftforge.fml.config.ModConfig: a registered config of one type.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(ModConfig.Type type, ForgeConfigSpec spec) {

    public enum Type {
        CLIENT,
        SERVER
    }
}
