// Stand-in for Minecraft 1.21.1, not the game: moves what is drawn next; z only orders layers, which a 2D image draws in call order.
package com.mojang.blaze3d.vertex;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Graphics2D graphics;
    private final Deque<AffineTransform> saved = new ArrayDeque<>();

    public PoseStack(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void pushPose() {
        saved.push(graphics.getTransform());
    }

    public void translate(float x, float y, float z) {
        graphics.translate(x, y);
    }

    public void popPose() {
        graphics.setTransform(saved.pop());
    }
}
