/*
 * Runs the mod start end to end on the host. It resets the host and constructs the mod, then joins
 * one player who wears a charged thread perk, carries a one-charge Undying charm and holds an
 * item, and ticks the server 20 times. It prints each state packet sent to that player, reading
 * byte 1 as thread and byte 2 as charm, and prints the HUD draw calls. It then lands fatal
 * 100-damage hits until the player is dead, comparing thread activity, charm damage and death
 * before and after each hit to name what revived the player.
 */
package com.drarezo.threadundyingindicator;

import com.drarezo.host.Host;
import com.github.jarva.arsadditions.common.item.curios.Charm;
import com.github.jarva.arsadditions.setup.registry.CharmRegistry;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Example start (mvn -q -pl 001_threadundyingindicator -am process-test-classes -Pexample): Forge constructs the mod on the
 * client, a player with a charged thread, a one-charge charm and a held totem joins, ticks, sees the HUD and dies.
 */
public final class Example001 {

    private Example001() {
    }

    public static void main(String[] args) {
        // Reset comes before construction so the registrations made by the constructor below start
        // from the reset host.
        Host.reset();
        new ThreadOfUndyingIndicator();

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer();
        IPerkHolder<Object> thread = Host.thread(true);
        ItemStack charm = new ItemStack(new Charm(CharmRegistry.CharmType.UNDYING, 1));
        player.armorPerks.add(thread);
        player.inventory.add(charm);
        player.heldItem = new ItemStack(Items.f_42747_);
        Host.join(server, player);
        // Twenty ticks after join: the sync test shows that the 20th tick sends a periodic copy,
        // so this prints the join packet plus one resend.
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }

        for (byte[] state : player.f_8906_.f_9742_.sent) {
            System.out.println("state sent: thread=" + (state[1] == 1) + " charm=" + (state[2] == 1));
        }
        Minecraft.m_91087_().renderGui().draws.forEach(draw -> System.out.println("HUD: " + draw));

        // The cause is found by elimination: dead, else thread if it was active and no longer is,
        // else charm if its damage rose, else totem. The tests expect thread, charm, totem, then
        // death, so the loop runs four times.
        for (int death = 1; !player.dead; death++) {
            // Snapshot taken before the hit, since the label below compares against the pre-hit
            // state.
            boolean threadWasActive = new TotemPerk.Data(thread).isActive();
            int charmUsed = charm.getDamageValue();
            player.hurt(100.0F);
            server.tick();
            String by = player.dead ? "nothing, the player died"
                    : threadWasActive && !new TotemPerk.Data(thread).isActive() ? "thread"
                    : charm.getDamageValue() > charmUsed ? "charm" : "totem";
            List<String> draws = Minecraft.m_91087_().renderGui().draws;
            System.out.println("death " + death + ": revived by " + by + "; totem kept: " + !player.heldItem.m_41619_()
                    + "; HUD icons now: " + draws.stream().filter(draw -> draw.startsWith("item")).count());
        }
    }
}
