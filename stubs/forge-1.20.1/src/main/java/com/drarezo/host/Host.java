// Host: plays the Forge 1.20.1 loader for the tests and the example (fresh global state, the other mods' own
// listeners, a player joining client then server).
package com.drarezo.host;

import com.github.jarva.arsadditions.common.item.curios.Charm;
import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;
import com.hollingsworth.arsnouveau.common.event.PerkEvents;
import com.hollingsworth.arsnouveau.common.perk.TotemPerk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Host {
    public static final List<String> ALL_MODS =
            List.of("minecraft", "forge", "ars_nouveau", "ars_additions", "thread_of_undying_indicator");

    private Host() {
    }

    /** Fresh game with the given mods loaded (all stood-in mods when none given), client dist. */
    public static void reset(String... mods) {
        MinecraftForge.EVENT_BUS.listeners.clear();
        ModLoadingContext.get().configs.forEach(config -> config.spec().reset());
        ModLoadingContext.get().configs.clear();
        ModList.get().loaded.clear();
        ModList.get().loaded.addAll(mods.length == 0 ? ALL_MODS : List.of(mods));
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91074_ = null;
        minecraft.f_91073_ = null;
        minecraft.f_91066_.f_92062_ = false;
        if (ModList.get().isLoaded("ars_nouveau")) {
            MinecraftForge.EVENT_BUS.register(PerkEvents.class);
        }
        if (ModList.get().isLoaded("ars_additions")) {
            MinecraftForge.EVENT_BUS.register(Charm.class);
        }
    }

    /** The client logs in through the player's connection (its login packet comes first), then the server places
     *  the player. Other players join by server.m_6846_().placeNewPlayer: their packets go to no client here. */
    public static ServerPlayer join(MinecraftServer server, ServerPlayer player) {
        Minecraft.m_91087_().login(new LocalPlayer(), player.f_8906_.f_9742_);
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /** Armor carrying the Thread of Undying perk. */
    public static IPerkHolder<Object> thread(boolean charged) {
        Map<String, Boolean> flags = new HashMap<>(Map.of("active", charged));
        return new IPerkHolder<>() {
            @Override
            public List<Object> getPerks() {
                return List.of(TotemPerk.INSTANCE);
            }

            @Override
            public Map<String, Boolean> getFlags() {
                return flags;
            }
        };
    }
}
