// Stand-in for Ars Nouveau (1.21.1) com.hollingsworth.arsnouveau.common.perk.TotemPerk: the Thread of Undying; "isActive" in its perk tag.
package com.hollingsworth.arsnouveau.common.perk;

import com.hollingsworth.arsnouveau.api.perk.Perk;

import net.minecraft.resources.ResourceLocation;

public final class TotemPerk extends Perk {
    public static final TotemPerk INSTANCE = new TotemPerk();

    private TotemPerk() {
        super(ResourceLocation.fromNamespaceAndPath("ars_nouveau", "thread_undying"));
    }
}
