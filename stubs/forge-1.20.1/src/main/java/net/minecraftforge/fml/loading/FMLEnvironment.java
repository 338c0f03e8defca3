// Stand-in for Forge 1.20.1 net.minecraftforge.fml.loading.FMLEnvironment: the physical side the host runs.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
