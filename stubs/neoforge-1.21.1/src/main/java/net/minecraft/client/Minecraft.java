// Stand-in for Minecraft 1.21.1 net.minecraft.client.Minecraft: the client: its player, level, options, font, window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Level level;
    public final Options options = new Options();
    public final Font font = new Font();
    /**
     * The size is fixed here, where the game's window follows the real window and its settings.
     */
    private final Window window = new Window(427, 240);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }
}
