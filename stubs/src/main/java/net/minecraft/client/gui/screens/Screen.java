// Stand-in for Minecraft 1.21.1, not the game: a screen of widgets; the child last clicked has the focus and gets the keys.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class Screen {
    protected final List<AbstractWidget> children = new ArrayList<>();
    protected Minecraft minecraft;
    protected int width;
    protected int height;
    private GuiEventListener focused;

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        init();
    }

    protected abstract void init();

    public GuiEventListener getFocused() {
        return focused;
    }

    protected void setFocused(GuiEventListener focused) {
        this.focused = focused;
    }

    /** Escape closes the screen; other keys go to the focused child. */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, while the game's screen closes only if shouldCloseOnEsc
        // allows, through onClose.
        if (keyCode == 256) {
            minecraft.setScreen(null);
            return true;
        }
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                focused = child;
                return true;
            }
        }
        focused = null;
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** The background, the children, then the tooltip of the child under the pointer unless a listener cancels it. */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // A flat colour takes the place of the game's background.
        graphics.fill(0, 0, width, height, 0xFF30406A);
        for (AbstractWidget child : children) child.render(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget child : children) {
            if (child.getTooltip() != null && child.isMouseOver(mouseX, mouseY) && !NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Pre()).isCanceled()) {
                graphics.renderTooltip(child.getTooltip().getString(), mouseX, mouseY);
            }
        }
    }
}
