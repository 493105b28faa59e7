// Stand-in for Minecraft 1.21.1, not the game: a labelled box that runs its action when pressed, drawn lighter when hovered or focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Component message;
    private final OnPress onPress;

    private Button(Builder builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.tooltip = builder.tooltip;
        setRectangle(builder.width, builder.height, builder.x, builder.y);
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!super.mouseClicked(mouseX, mouseY, button)) return false;
        onPress();
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        boolean lit = isFocused() || isMouseOver(mouseX, mouseY);
        // Flat fills take the place of the game's button sprites; the lit 0xFFA0A0A0 is what the
        // keyboard test reads back.
        graphics.fill(x, y, x + width, y + height, lit ? 0xFFA0A0A0 : 0xFF505050);
        graphics.drawCenteredString(message.getString(), x + width / 2, y + (height - 9) / 2);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Component tooltip;
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder tooltip(Component tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
