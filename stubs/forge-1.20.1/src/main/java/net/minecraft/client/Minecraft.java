// Stand-in for Minecraft 1.20.1 net.minecraft.client.Minecraft: the host's client, which logs in / out and renders
// the GUI (posting the Forge client events the real client posts).
package net.minecraft.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** options */
    public final Options f_91066_ = new Options();
    /** The one connection to the server this client is logged in through; null when logged out. */
    public Connection connection;

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void login(LocalPlayer player, Connection connection) {
        f_91074_ = player;
        this.connection = connection;
        f_91073_ = new ClientLevel();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91074_ = null;
        f_91073_ = null;
        connection = null;
    }

    /** One frame of the in-game GUI; returns what was drawn. */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
        return graphics;
    }
}
