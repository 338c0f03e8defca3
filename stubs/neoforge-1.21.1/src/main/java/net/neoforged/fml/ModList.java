// Stand-in for FML (NeoForge 21.1) net.neoforged.fml.ModList: answers from the loader's list of loaded mods.
package net.neoforged.fml;

import net.neoforged.fml.loading.FMLLoader;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return FMLLoader.getLoadingModList().getModFileById(modId) != null;
    }
}
