/*
 * Checks that Thread of Undying chat messages are dropped while SUPPRESS_THREAD_MESSAGES is on.
 * shownAfterThreadRevival sets the flag, joins a player wearing robes whose totem perk is active,
 * lands a fatal wither hit, then sends the perk's active message and a plain chat message. It
 * returns the translation keys of the chat the host received. When suppressed only the plain
 * message remains; when not, the revival's trigger key and both later messages show.
 */
package com.drarezo.threadundyingindicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hollingsworth.arsnouveau.api.perk.PerkSlot;
import com.hollingsworth.arsnouveau.api.registry.PerkRegistry;
import com.hollingsworth.arsnouveau.common.items.data.ArmorPerkHolder;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;
import com.hollingsworth.arsnouveau.setup.registry.DataComponentRegistry;

import host.Host;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ChatFilterTest {
    static final Item ROBES = new Item(new Item.Properties());

    static {
        // A single slot, so the robes hold just the totem perk.
        PerkRegistry.registerPerkProvider(ROBES, List.of(List.of(PerkSlot.ONE)));
    }

    /** A charged Thread of Undying saves the player (Ars then messages it), then Ars' reminder and another message. */
    static List<String> shownAfterThreadRevival(boolean suppress) {
        Host.start();
        ThreadIndicatorConfig.SUPPRESS_THREAD_MESSAGES.set(suppress);
        ServerPlayer player = Host.join("Sleeper");
        CompoundTag active = new CompoundTag();
        // The perk's saved data marks it active, so it is able to revive the player.
        active.putBoolean("isActive", true);
        ItemStack robes = new ItemStack(ROBES);
        robes.set(DataComponentRegistry.ARMOR_PERKS.get(),
                new ArmorPerkHolder(null, List.of(TotemPerk.INSTANCE), 0, Map.of(TotemPerk.INSTANCE, active)));
        player.getInventory().armor.set(2, robes);
        // 1000 damage is fatal unless something revives the player; the assert below confirms the
        // thread did.
        player.hurt(player.damageSources().wither(), 1000.0F);
        assertTrue(player.isAlive());
        player.sendSystemMessage(Component.translatable("ars_nouveau.totem_perk.active"));
        player.sendSystemMessage(Component.translatable("chat.type.text"));
        // Every received message is cast to TranslatableContents, which holds because all three
        // are translatable.
        return Host.chat().stream().map(message -> ((TranslatableContents) message.getContents()).getKey()).toList();
    }

    @Test
    void threadMessagesAreHiddenWhileSuppressed() {
        assertEquals(List.of("chat.type.text"), shownAfterThreadRevival(true));
    }

    @Test
    void threadMessagesShowWhenSuppressionIsOff() {
        assertEquals(List.of("ars_nouveau.totem_perk.trigger", "ars_nouveau.totem_perk.active", "chat.type.text"),
                shownAfterThreadRevival(false));
    }
}
