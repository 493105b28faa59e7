// Stand-in for Minecraft 1.21.1, not the game: the game font's line height, in GUI-scaled units.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;
}
