// Stand-in for Ars Nouveau 1.20.1 com.hollingsworth.arsnouveau.api.perk.IPerkHolder: a perk-bearing armor piece,
// its perks and its stored flags.
package com.hollingsworth.arsnouveau.api.perk;

import java.util.List;
import java.util.Map;

public interface IPerkHolder<T> {
    List<Object> getPerks();

    Map<String, Boolean> getFlags();
}
