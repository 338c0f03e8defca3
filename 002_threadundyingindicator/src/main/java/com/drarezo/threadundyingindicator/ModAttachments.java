/*
 * Registers one attachment type, the player charge state, under the reserves namespace. It is
 * serializable, so it is saved with its holder, and copyOnDeath carries it over when a player dies
 * and respawns. The static block maps the old id to the new one.
 */
package com.drarezo.threadundyingindicator;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "reserves");

    public static final Supplier<AttachmentType<PlayerChargeState>> PLAYER_CHARGE_STATE =
            ATTACHMENTS.register("player_charge_state", () -> AttachmentType
                    .serializable(PlayerChargeState::new)
                    .copyOnDeath()
                    .build());

    static {
        // Entries stored under the old thread_of_undying_indicator id resolve to
        // reserves:player_charge_state.
        ATTACHMENTS.addAlias(
                ResourceLocation.fromNamespaceAndPath("thread_of_undying_indicator", "player_charge_state"),
                ResourceLocation.fromNamespaceAndPath("reserves", "player_charge_state")
        );
    }

    private ModAttachments() {
    }
}
