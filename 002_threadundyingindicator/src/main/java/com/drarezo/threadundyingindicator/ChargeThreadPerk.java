/*
 * Ars Nouveau perk bound to one charge type, registered as reserves:thread_<type id>_charge; only
 * code in this package can construct it.
 */
package com.drarezo.threadundyingindicator;

import com.hollingsworth.arsnouveau.api.perk.Perk;

import net.minecraft.resources.ResourceLocation;

public final class ChargeThreadPerk extends Perk {
    private final ChargeType type;

    ChargeThreadPerk(ChargeType type) {
        super(ResourceLocation.fromNamespaceAndPath(
                "reserves", "thread_" + type.id() + "_charge"));
        this.type = type;
    }

    public ChargeType type() {
        return type;
    }
}
