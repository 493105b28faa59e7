// Stand-in for NeoForge 21.1, not the loader: the events posted on the game bus around a screen's init, input and drawing.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * These stub events carry no screen, unlike NeoForge's ScreenEvent, whose getScreen returns the
 * screen the event concerns.
 */
public abstract class ScreenEvent extends Event {
    public static final class Init {
        public static class Post extends ScreenEvent {}
    }

    /** Coordinates in GUI-scaled units; canceling keeps the input from the screen. */
    public abstract static class MouseInput extends ScreenEvent implements ICancellableEvent {
        private final double mouseX;
        private final double mouseY;
        private final int button;

        MouseInput(double mouseX, double mouseY, int button) {
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.button = button;
        }

        public double getMouseX() { return mouseX; }
        public double getMouseY() { return mouseY; }
        public int getButton() { return button; }
    }

    public static final class MouseButtonPressed {
        public static class Pre extends MouseInput {
            public Pre(double mouseX, double mouseY, int button) { super(mouseX, mouseY, button); }
        }
    }

    public static final class MouseButtonReleased {
        public static class Pre extends MouseInput {
            public Pre(double mouseX, double mouseY, int button) { super(mouseX, mouseY, button); }
        }
    }

    public static final class MouseScrolled {
        public static class Pre extends MouseInput {
            /**
             * This stub's scroll event reports button -1 and no scroll amounts, while NeoForge's
             * MouseScrolled.Pre exposes the horizontal and vertical scroll deltas.
             */
            public Pre(double mouseX, double mouseY) { super(mouseX, mouseY, -1); }
        }
    }

    public static final class KeyPressed {
        public static class Pre extends ScreenEvent implements ICancellableEvent {
            private final int keyCode;
            private final int scanCode;
            private final int modifiers;

            public Pre(int keyCode, int scanCode, int modifiers) {
                this.keyCode = keyCode;
                this.scanCode = scanCode;
                this.modifiers = modifiers;
            }

            public int getKeyCode() { return keyCode; }
            public int getScanCode() { return scanCode; }
            public int getModifiers() { return modifiers; }
        }
    }

    public static final class Render {
        public static class Post extends ScreenEvent {
            private final GuiGraphics guiGraphics;
            private final float partialTick;

            public Post(GuiGraphics guiGraphics, float partialTick) {
                this.guiGraphics = guiGraphics;
                this.partialTick = partialTick;
            }

            public GuiGraphics getGuiGraphics() { return guiGraphics; }
            public float getPartialTick() { return partialTick; }
        }
    }
}
