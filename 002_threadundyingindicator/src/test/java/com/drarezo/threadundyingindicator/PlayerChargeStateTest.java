/*
 * Checks the per-player charge state attachment. Its four values must survive serialising
 * attachments into a new player with the same profile, and also a respawn after death. Hand-edited
 * NBT saved under the legacy key must load with each value clamped to its range.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// B18: the player's charge state attachment saves and loads through NBT (clamped) and survives death.
class PlayerChargeStateTest {
    private ServerPlayer player;
    private RegistryAccess access;

    @BeforeEach
    void start() {
        Host.start();
        player = Host.join("Alex");
        access = Host.server().registryAccess();
    }

    @Test
    void stateSavesLoadsAndIsCopiedOnDeath() {
        PlayerChargeState state = player.getData(ModAttachments.PLAYER_CHARGE_STATE);
        state.setManipulationDiscount(40);
        state.setConjurationReduction(20);
        state.setEarthFoodFraction(0.5);
        state.setAirFlightGranted(true);

        // A new player built from the same profile receives the first player's serialised
        // attachments, standing in for a save and reload.
        ServerPlayer loaded = new ServerPlayer(Host.server(), Host.server().overworld(), player.getGameProfile());
        loaded.deserializeAttachments(access, player.serializeAttachments(access));
        assertState(loaded.getData(ModAttachments.PLAYER_CHARGE_STATE), 40, 20, 0.5, true);

        // Respawning with keepAll false after a KILLED removal means the state must be copied
        // across death.
        ServerPlayer respawned = Host.server().getPlayerList().respawn(player, false, Entity.RemovalReason.KILLED);
        assertState(respawned.getData(ModAttachments.PLAYER_CHARGE_STATE), 40, 20, 0.5, true);
    }

    @Test
    void oldOrEditedDataLoadsClampedUnderTheLegacyId() {
        CompoundTag state = new CompoundTag();
        // Out-of-range values: 250 clamps to 100, -3 to 0 and 7.0 to 0.999999, while the missing
        // flight flag loads as false.
        state.putInt("ManipulationDiscount", 250);
        state.putInt("ConjurationReduction", -3);
        state.putDouble("EarthFoodFraction", 7.0);
        CompoundTag saved = new CompoundTag();
        saved.put("thread_of_undying_indicator:player_charge_state", state);
        player.deserializeAttachments(access, saved);
        assertState(player.getData(ModAttachments.PLAYER_CHARGE_STATE), 100, 0, 0.999999, false);
    }

    private static void assertState(PlayerChargeState state, int discount, int reduction, double food, boolean flight) {
        assertEquals(discount, state.manipulationDiscount());
        assertEquals(food, state.earthFoodFraction());
        assertEquals(flight, state.airFlightGranted());
        // Taking the conjuration reduction returns it once and then 0, so it is consumed and must
        // be read after the other values.
        assertEquals(reduction, state.takeConjurationReduction());
        assertEquals(0, state.takeConjurationReduction());
    }
}
