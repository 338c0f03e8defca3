// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.player.Player: spectator flag, carried items, worn
// Ars Nouveau perk armor, and the player tick (PlayerTickEvent START, tickCount + 1, END).
package net.minecraft.world.entity.player;

import com.hollingsworth.arsnouveau.api.perk.IPerkHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public final List<ItemStack> inventory = new ArrayList<>();
    public final List<IPerkHolder<?>> armorPerks = new ArrayList<>();
    public boolean spectator;

    /** isSpectator */
    public boolean m_5833_() {
        return spectator;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        f_19797_++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
