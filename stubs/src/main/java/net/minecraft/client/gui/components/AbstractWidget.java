// Stand-in for Minecraft 1.21.1, not the game: a widget with bounds, focus and an optional tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    protected int x, y, width, height;
    protected Component tooltip;
    private boolean focused;

    public void setRectangle(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public Component getTooltip() { return tooltip; }
    public boolean isFocused() { return focused; }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Checks only button 0 and bounds; the game's also needs the widget active and visible.
        return button == 0 && isMouseOver(mouseX, mouseY);
    }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
