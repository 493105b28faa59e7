// Stand-in for Minecraft 1.21.1, not the game: the pointer, in window pixels, and the buttons and wheel it hands to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;

    MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() { return xpos; }
    public double ypos() { return ypos; }

    /** Takes GUI-scaled units, as the player's commands give them. */
    public void onMove(double x, double y) {
        xpos = x * minecraft.getWindow().getGuiScale();
        ypos = y * minecraft.getWindow().getGuiScale();
    }

    /** The left button pressed or released at x, y; returns whether the open screen got it. */
    public boolean onButton(double x, double y, boolean pressed) {
        onMove(x, y);
        Screen screen = minecraft.screen;
        if (screen == null || isCanceled(pressed ? new ScreenEvent.MouseButtonPressed.Pre(x, y, 0) : new ScreenEvent.MouseButtonReleased.Pre(x, y, 0))) return false;
        if (pressed) screen.mouseClicked(x, y, 0);
        else screen.mouseReleased(x, y, 0);
        return true;
    }

    /** One step of the wheel at x, y; returns whether the open screen got it. */
    public boolean onScroll(double x, double y) {
        Screen screen = minecraft.screen;
        if (screen == null || isCanceled(new ScreenEvent.MouseScrolled.Pre(x, y))) return false;
        screen.mouseScrolled(x, y, 1);
        return true;
    }

    private static boolean isCanceled(ScreenEvent.MouseInput event) {
        return NeoForge.EVENT_BUS.post(event).isCanceled();
    }
}
