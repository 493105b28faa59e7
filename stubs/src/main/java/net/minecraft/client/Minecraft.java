// Stand-in for Minecraft 1.21.1, not the game: the client with its window and open screen, handing key presses, ticks and frames to the screen and the event bus.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.awt.image.BufferedImage;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(854, 480);
    public final Font font = new Font();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) initScreen();
    }

    public void resizeDisplay(int width, int height) {
        window.setSize(width, height);
        if (screen != null) initScreen();
    }

    private void initScreen() {
        screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post());
    }

    /** Returns whether the press reached the open screen. */
    public boolean keyPress(int keyCode) {
        if (screen == null || NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(keyCode, 0, 0)).isCanceled()) return false;
        screen.keyPressed(keyCode, 0, 0);
        return true;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
    }

    /** One frame at the pointer's position: the screen, then whatever the mod draws over it. */
    public BufferedImage render() {
        GuiGraphics graphics = new GuiGraphics(window);
        if (screen != null) {
            int mouseX = (int) (mouseHandler.xpos() / window.getGuiScale());
            int mouseY = (int) (mouseHandler.ypos() / window.getGuiScale());
            screen.render(graphics, mouseX, mouseY, 0);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(graphics, 0));
        }
        return graphics.image();
    }
}
