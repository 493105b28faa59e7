// Stand-in for Minecraft 1.21.1, not the game: draws in GUI-scaled units into a headless image the size of the window.
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack pose;
    private final int guiWidth;

    public GuiGraphics(Window window) {
        image = new BufferedImage(window.getScreenWidth(), window.getScreenHeight(), BufferedImage.TYPE_INT_RGB);
        graphics = image.createGraphics();
        graphics.scale(window.getGuiScale(), window.getGuiScale());
        graphics.setFont(graphics.getFont().deriveFont(8f));
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        pose = new PoseStack(graphics);
        guiWidth = window.getGuiScaledWidth();
    }

    public BufferedImage image() {
        return image;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fillGradient(x1, y1, x2, y2, color, color);
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** y is the top of the line; the text is white. */
    public void drawString(String text, int x, int y) {
        // Text is always white here, unlike the game's drawString, which takes a font and a
        // colour.
        graphics.setColor(Color.WHITE);
        graphics.drawString(text, x, y + 7);
    }

    public void drawCenteredString(String text, int centerX, int y) {
        drawString(text, centerX - graphics.getFontMetrics().stringWidth(text) / 2, y);
    }

    /** Below the pointer, kept inside the screen's right edge. */
    public void renderTooltip(String text, int mouseX, int mouseY) {
        int width = graphics.getFontMetrics().stringWidth(text) + 6;
        int x = Math.min(mouseX + 8, guiWidth - width);
        fill(x, mouseY + 10, x + width, mouseY + 22, 0xF0100010);
        drawString(text, x + 3, mouseY + 11);
    }
}
