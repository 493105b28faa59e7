// Stand-in for Minecraft 1.21.1, not the game: the stand-in renderer draws a 2D image in call order, so the depth test changes nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void disableDepthTest() {}

    public static void enableDepthTest() {}
}
