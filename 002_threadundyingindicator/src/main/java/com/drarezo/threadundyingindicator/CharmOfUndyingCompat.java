package com.drarezo.threadundyingindicator;

import com.illusivesoulworks.charmofundying.CharmOfUndyingCommonMod;

import net.minecraft.server.level.ServerPlayer;

/**
 * Confines Charm of Undying's API to a class loaded only when that mod exists.
 */
final class CharmOfUndyingCompat {
    private CharmOfUndyingCompat() {}

    static boolean hasTotem(ServerPlayer player) {
        return CharmOfUndyingCommonMod.getEffectProvider(player).isPresent();
    }
}
