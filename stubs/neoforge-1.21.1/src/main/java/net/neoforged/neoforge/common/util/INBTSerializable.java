// Stand-in for NeoForge 21.1 net.neoforged.neoforge.common.util.INBTSerializable: state saved to and loaded from NBT.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.HolderLookup;

public interface INBTSerializable<T> {
    T serializeNBT(HolderLookup.Provider provider);

    void deserializeNBT(HolderLookup.Provider provider, T tag);
}
