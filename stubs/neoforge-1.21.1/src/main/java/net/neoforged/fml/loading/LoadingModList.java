// Stand-in for FML (NeoForge 21.1) net.neoforged.fml.loading.LoadingModList: the mod files found by the loader.
package net.neoforged.fml.loading;

import java.util.List;

import net.neoforged.fml.loading.moddiscovery.ModFileInfo;

public final class LoadingModList {
    /**
     * Fixed list; the real loader discovers mods from files instead.
     */
    public static final List<String> ALL_MODS = List.of("neoforge", "minecraft", "reserves", "ars_nouveau",
            "ars_elemental", "ars_additions", "curios", "ghosts", "not_enough_glyphs", "sauce", "charmofundying");

    private final List<String> modIds;

    public LoadingModList(List<String> modIds) {
        this.modIds = List.copyOf(modIds);
    }

    public ModFileInfo getModFileById(String modId) {
        return modIds.contains(modId) ? new ModFileInfo(modId) : null;
    }
}
