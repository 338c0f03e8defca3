// Stand-in for FML (NeoForge 21.1) net.neoforged.fml.loading.FMLLoader: the side and mod list the host loads with.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLLoader {
    static Dist dist = Dist.CLIENT;
    static LoadingModList loadingModList = new LoadingModList(LoadingModList.ALL_MODS);

    private FMLLoader() {
    }

    public static Dist getDist() {
        return dist;
    }

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }

    /**
     * Stub-only setter; NeoForge fixes the side at launch.
     */
    public static void load(Dist side, LoadingModList mods) {
        dist = side;
        loadingModList = mods;
    }
}
