// Stand-in for Minecraft 1.21.1, not the game: the window's size in pixels and in GUI-scaled units.
package com.mojang.blaze3d.platform;

public class Window {
    private static final int GUI_SCALE = 2;
    private int width;
    private int height;

    public Window(int width, int height) {
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getScreenWidth() { return width; }
    public int getScreenHeight() { return height; }
    public int getGuiScale() { return GUI_SCALE; }
    public int getGuiScaledWidth() { return (width + GUI_SCALE - 1) / GUI_SCALE; }
    public int getGuiScaledHeight() { return (height + GUI_SCALE - 1) / GUI_SCALE; }
}
