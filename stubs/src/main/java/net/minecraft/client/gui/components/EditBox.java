// Stand-in for Minecraft 1.21.1, not the game: a one-line text field that takes typed characters and deletes the last one on Backspace.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphics;

public class EditBox extends AbstractWidget {
    private String value = "";

    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        value += codePoint;
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != InputConstants.KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.drawString(value, x + 4, y + (height - 9) / 2);
    }
}
