/*
 * Tests a fire charge thread worn on robes that Ars Nouveau's perk registry gives three slot
 * tiers. wearer builds robes at tier index 1 carrying the totem perk and the fire thread, places
 * them in armor slot 2 and adds an orb of the given tier. The tests then tick the host and read
 * fire charges from the orb ChargeOrbLookup finds.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.hollingsworth.arsnouveau.api.perk.IPerk;
import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import host.Host;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;

import org.junit.jupiter.api.Test;

/** B9: a worn charge thread adds a charge every 140 / 100 / 40 ticks (slot tier) times the orb tier's multiplier. */
class ChargeThreadTest {
    static final Item ROBES = new Item(new Item.Properties());

    static {
        // Slot lists per armor tier: one slot, then two, then three.
        PerkRegistry.registerPerkProvider(ROBES, List.of(List.of(PerkSlot.ONE),
                List.of(PerkSlot.ONE, PerkSlot.TWO), List.of(PerkSlot.ONE, PerkSlot.TWO, PerkSlot.THREE)));
    }

    /** Robes of armor tier 2 with the fire thread in its second (tier-two) slot. */
    static ServerPlayer wearer(DeferredItem<ChargeOrbItem> orb) {
        Host.start("ars_nouveau");
        ServerPlayer player = Host.join("Weaver");
        ItemStack robes = new ItemStack(ROBES);
        List<IPerk> perks = List.of(TotemPerk.INSTANCE, ChargeThreadRegistry.get(ChargeType.FIRE));
        robes.set(DataComponentRegistry.ARMOR_PERKS.get(), new ArmorPerkHolder(null, perks, 1, Map.of()));
        player.getInventory().armor.set(2, robes);
        player.getInventory().add(new ItemStack(orb.get()));
        return player;
    }

    @Test
    void tierTwoThreadFillsAMasterOrbEveryHundredTicks() {
        ServerPlayer player = wearer(ModItems.MASTER_RESERVE_ORB);
        Host.tick(120); // the thread is timed from the 20th tick
        // First charge at tick 120: 20 ticks before timing starts plus the 100-tick tier-two
        // interval at the master multiplier.
        assertEquals(1, ChargeStorage.get(ChargeOrbLookup.find(player), ChargeType.FIRE));
        Host.tick(100);
        assertEquals(2, ChargeStorage.get(ChargeOrbLookup.find(player), ChargeType.FIRE));
    }

    @Test
    void noviceOrbSlowsTheThreadFourfold() {
        ServerPlayer player = wearer(ModItems.NOVICE_RESERVE_ORB);
        // A novice orb makes the interval 100 × 4 = 400 ticks after tick 20, so there is no charge
        // at 400 and one by 420.
        Host.tick(400);
        assertEquals(0, ChargeStorage.get(ChargeOrbLookup.find(player), ChargeType.FIRE));
        Host.tick(20);
        assertEquals(1, ChargeStorage.get(ChargeOrbLookup.find(player), ChargeType.FIRE));
    }
}
