/*
 * Draws and drives a clickable keyboard panel at the bottom of whatever screen is open, and feeds
 * its keystrokes into that screen. rebuildKeyboard turns KEY_LAYOUT into positioned Button objects
 * and sets the minecraft field and panel bounds that the other methods read. It keeps the buttons
 * both in one flat list (buttons) and row by row (buttonGrid). Button presses go through
 * onKeyPress, which forwards text or key codes to the open screen, and to targetWidget when the
 * screen declines them. Shift and Caps state live here, and every toggle rebuilds the buttons so
 * their labels follow. A D-pad cursor (focusedRow, focusedCol) is moved by the navigate methods,
 * highlighted by render and fired by keyPressed on Enter, and mouse activity switches it off.
 */
package com.dranotec.onscreenkeyboard;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class KeyboardScreen {

    /**
     * One key of the layout; keyCode sorts it into three kinds: zero for a plain character key, a
     * positive key code for keys such as Backspace, Tab and Enter that are sent as key presses,
     * and a negative value for Shift and Caps, which only change local state.
     */
    private static class Key {
        final String base;
        final String shifted;
        final float widthModifier;
        final int keyCode;

        Key(String base, String shifted, float width, int code) {
            this.base = base;
            this.shifted = shifted;
            this.widthModifier = width;
            this.keyCode = code;
        }

        Key(String base, String shifted, float width) {
            this(base, shifted, width, 0);
        }

        Key(String base, String shifted) {
            this(base, shifted, 1.0f, 0);
        }

        Key(String base, float width, int code) {
            this(base, base, width, code);
        }

        boolean isSpecial() { return keyCode > 0; }
        boolean isModifier() { return keyCode < 0; }

        /**
         * Letters flip case when exactly one of shift and caps is on, so with both on "q" shows as
         * "q"; other character keys follow shift only, so Caps alone leaves "1" as "1". Modifier
         * and special keys always show their base label.
         */
        String getDisplay(boolean shift, boolean caps) {
            if (isModifier() || isSpecial()) return base;
            boolean isLetter = base.length() == 1 && Character.isLetter(base.charAt(0));
            if (isLetter && (shift ^ caps)) return shifted;
            if (!isLetter && shift) return shifted;
            return base;
        }

        /**
         * Takes the first character of the label, which is why character keys carry
         * single-character labels; the space key yields ' '.
         */
        char getChar(boolean shift, boolean caps) {
            return getDisplay(shift, caps).charAt(0);
        }
    }

    /**
     * Five rows; widthModifier is measured in key widths, so the 8.0 space bar is eight normal
     * keys wide. rebuildKeyboard centers row index 4, so the space row must stay last, and the
     * codes -10 and -11 must match the cases in handleModifier.
     */
    private static final Key[][] KEY_LAYOUT = {
        { new Key("`", "~"), new Key("1", "!"), new Key("2", "@"), new Key("3", "#"), new Key("4", "$"), new Key("5", "%"), new Key("6", "^"), new Key("7", "&"), new Key("8", "*"), new Key("9", "("), new Key("0", ")"), new Key("-", "_"), new Key("=", "+"), new Key("<--", 1.75f, InputConstants.KEY_BACKSPACE) },
        { new Key("Tab", 1.5f, InputConstants.KEY_TAB), new Key("q", "Q"), new Key("w", "W"), new Key("e", "E"), new Key("r", "R"), new Key("t", "T"), new Key("y", "Y"), new Key("u", "U"), new Key("i", "I"), new Key("o", "O"), new Key("p", "P"), new Key("[", "{"), new Key("]", "}"), new Key("\\", "|", 1.5f) },
        { new Key("Caps", 1.75f, -10), new Key("a", "A"), new Key("s", "S"), new Key("d", "D"), new Key("f", "F"), new Key("g", "G"), new Key("h", "H"), new Key("j", "J"), new Key("k", "K"), new Key("l", "L"), new Key(";", ":"), new Key("'", "\""), new Key("Enter", 2.25f, InputConstants.KEY_RETURN) },
        { new Key("Shift", 2.25f, -11), new Key("z", "Z"), new Key("x", "X"), new Key("c", "C"), new Key("v", "V"), new Key("b", "B"), new Key("n", "N"), new Key("m", "M"), new Key(",", "<"), new Key(".", ">"), new Key("/", "?"), new Key("Shift", 2.75f, -11) },
        { new Key(" ", " ", 8.0f) }
    };

    /**
     * Every button including the close button, in creation order; used for drawing, mouse hit
     * testing and isKeyboardButton.
     */
    private final List<Button> buttons = new ArrayList<>();
    /**
     * The same key buttons per layout row, without the close button, so D-pad navigation indexes
     * [row][column] and never lands on the close button.
     */
    private final List<List<Button>> buttonGrid = new ArrayList<>();
    private Minecraft minecraft;
    private int width;
    private int height;
    private int panelX, panelY, panelWidth, panelHeight;

    /**
     * The navigate methods clamp this only partly, so render, keyPressed and getDpadFocusedButton
     * clamp it again and write the result back before use.
     */
    private int focusedRow = 0, focusedCol = 0;
    private boolean dpadFocus = true; // Start in D-pad focus mode

    private boolean isShiftDown = false;
    private boolean isCapsLock = false;
    /**
     * Starting at -1 makes the first reported pointer position count as movement.
     */
    private double lastMouseX = -1;
    private double lastMouseY = -1;

    /**
     * Receives keys the open screen itself does not accept; captured on open and refreshed by the
     * client each tick.
     */
    private GuiEventListener targetWidget;

    public void onOpen(Minecraft mc, int width, int height) {
        if (mc.screen != null) {
            this.targetWidget = mc.screen.getFocused();
        }
        rebuildKeyboard(mc, width, height);
    }

    public void onClose() {
        this.targetWidget = null;
    }

    public void updateTargetWidget(GuiEventListener widget) {
        this.targetWidget = widget;
    }

    /**
     * Recomputes every button from scratch, so it must rerun whenever shift or caps changes the
     * labels or the GUI size changes; old Button objects are dropped, not reused.
     */
    public void rebuildKeyboard(Minecraft mc, int width, int height) {
        this.minecraft = mc;
        this.width = width;
        this.height = height;
        buttons.clear();
        buttonGrid.clear();
        
        // Key height follows the font height. If lineHeight were 9, baseKeySize is 17 and
        // keyPadding is max(1, 17/5) = 3.
        int baseKeySize = minecraft.font.lineHeight + 8; 
        int keyPadding = Math.max(1, baseKeySize / 5);
        
        int totalRows = KEY_LAYOUT.length;
        // Each row takes a key height plus one padding, with one extra padding at the bottom; with
        // the numbers above, 5 * 20 + 3 = 103.
        panelHeight = totalRows * (baseKeySize + keyPadding) + keyPadding;
        
        float maxRowWidth = 0;
        // The widest row sets the panel width. With baseKeySize 17 and padding 3, the Tab row
        // gives 28.5 + 12 * 20 + 28.5 = 297, the largest, so panelWidth becomes 297 + 3 = 300.
        for (Key[] row : KEY_LAYOUT) {
            float currentRowWidth = 0;
            for (Key key : row) {
                currentRowWidth += (key.widthModifier * baseKeySize) + keyPadding;
            }
            if (currentRowWidth > maxRowWidth) {
                maxRowWidth = currentRowWidth;
            }
        }
        panelWidth = (int) maxRowWidth + keyPadding;

        // Centered horizontally and raised 5 pixels above the bottom edge.
        panelX = (width - panelWidth) / 2;
        panelY = height - panelHeight - 5;

        int currentY = panelY + keyPadding;
        for (int r = 0; r < KEY_LAYOUT.length; r++) {
            Key[] row = KEY_LAYOUT[r];
            List<Button> buttonRow = new ArrayList<>();
            int currentX = panelX + keyPadding;
            
            // Only the space row is centered; the other rows start at the left padding, so their
            // right ends differ.
            if (r == 4) {
                float spaceRowWidth = 0;
                for (Key key : row) spaceRowWidth += (key.widthModifier * baseKeySize) + keyPadding;
                currentX = panelX + (panelWidth - (int) spaceRowWidth) / 2;
            }

            for (int c = 0; c < row.length; c++) {
                Key key = row[c];
                // Truncation makes 1.75 * 17 = 29.75 a 29-pixel button, while the panel width
                // keeps the fraction, leaving a little slack at the right.
                int currentKeyWidth = (int) (key.widthModifier * baseKeySize);
                // The label is fixed at build time from the current shift and caps state, and the
                // press handler captures the Key itself.
                Button button = Button.builder(Component.literal(key.getDisplay(isShiftDown, isCapsLock)), b -> onKeyPress(key))
                        .bounds(currentX, currentY, currentKeyWidth, baseKeySize)
                        .build();
                buttons.add(button);
                buttonRow.add(button);
                currentX += currentKeyWidth + keyPadding;
            }
            buttonGrid.add(buttonRow);
            currentY += baseKeySize + keyPadding;
        }

        // Placed in the panel's top-right corner and added only to buttons, so it answers the
        // mouse but not D-pad navigation; pressing it clears the shared visibility flag and the
        // target widget.
        int closeButtonSize = baseKeySize - 2;
        Button closeButton = Button.builder(Component.literal("X"), b -> {
                OnScreenKeyboardMod.isKeyboardVisible = false;
                onClose();
            })
            .bounds(panelX + panelWidth - closeButtonSize - 4, panelY + 4, closeButtonSize, closeButtonSize)
            .build();
        buttons.add(closeButton);
    }

    /**
     * Does nothing before rebuildKeyboard has set minecraft, or while no screen is open.
     */
    private void onKeyPress(Key key) {
        if (minecraft == null || minecraft.screen == null) return;

        if (key.isModifier()) {
            handleModifier(key.keyCode);
        } else if (key.isSpecial()) {
            // The open screen gets the key first, and targetWidget sees it only when the screen
            // reports it unhandled, so one press is never delivered twice; scan code and modifiers
            // are passed as 0.
            if (!minecraft.screen.keyPressed(key.keyCode, 0, 0)) {
                if (targetWidget != null) targetWidget.keyPressed(key.keyCode, 0, 0);
            }
        } else {
            char character = key.getChar(isShiftDown, isCapsLock);
            if (!minecraft.screen.charTyped(character, 0)) {
                if (targetWidget != null) targetWidget.charTyped(character, 0);
            }
            // Shift acts once: after one typed character it turns off and the labels are rebuilt,
            // while Caps stays on until toggled again.
            if (isShiftDown) {
                isShiftDown = false;
                rebuildKeyboard(minecraft, width, height);
            }
        }
    }

    /**
     * Codes other than -10 and -11 are ignored.
     */
    private void handleModifier(int keyCode) {
        switch (keyCode) {
            case -10: handleCapsLock(); break;
            case -11: handleShift(); break;
        }
    }

    /**
     * Public so that bound keys can toggle Caps and Shift as well as the on-screen buttons; both
     * paths rebuild to refresh labels.
     */
    public void handleCapsLock() {
        isCapsLock = !isCapsLock;
        rebuildKeyboard(minecraft, width, height);
    }

    public void handleShift() {
        isShiftDown = !isShiftDown;
        rebuildKeyboard(minecraft, width, height);
    }

    /**
     * Pushes the pose 800 units forward and turns off depth testing so the panel draws over the
     * screen beneath, then restores both at the end.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 800.0F);
        RenderSystem.disableDepthTest();
        graphics.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xE0101010, 0xF0101010);
        
        // Focus is first cleared on every grid button and then set on at most one, the cursor
        // position clamped to the current grid.
        for (List<Button> row : buttonGrid) {
            for (Button button : row) button.setFocused(false);
        }

        // Only show focus if in D-pad mode
        if (dpadFocus && !buttonGrid.isEmpty()) {
            focusedRow = Math.min(buttonGrid.size() - 1, Math.max(0, focusedRow));
            focusedCol = Math.min(buttonGrid.get(focusedRow).size() - 1, Math.max(0, focusedCol));
            buttonGrid.get(focusedRow).get(focusedCol).setFocused(true);
        }

        // Draws from the flat list so the close button is included.
        for (Button button : buttons) {
            button.render(graphics, mouseX, mouseY, partialTicks);
        }
        RenderSystem.enableDepthTest();
        graphics.pose().popPose();
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= panelX && mouseX <= panelX + panelWidth && mouseY >= panelY && mouseY <= panelY + panelHeight;
    }

    /**
     * The client calls this every frame with the converted pointer position, so only a real change
     * of position counts, and only a navigate method turns D-pad mode back on.
     */
    public void mouseMoved(double mouseX, double mouseY) {
        // As soon as mouse moves, switch away from D-pad focus mode
        if (mouseX != lastMouseX || mouseY != lastMouseY) {
            dpadFocus = false;
            lastMouseX = mouseX;
            lastMouseY = mouseY;
        }
    }

    /**
     * Iterates a copy because a press can call rebuildKeyboard, which clears buttons mid-loop;
     * tries the buttons in the reverse of the order render draws them, so the one drawn on top
     * (the close button over Backspace) takes the click, and stops at the first that takes it.
     */
    public void mouseClicked(double mouseX, double mouseY, int button) {
        dpadFocus = false; // Disable D-pad focus overlay on mouse press
        List<Button> buttonsCopy = new ArrayList<>(buttons);
        Collections.reverse(buttonsCopy);
        for (Button b : buttonsCopy) {
            if (b.mouseClicked(mouseX, mouseY, button)) {
                break;
            }
        }
    }

    /**
     * Enter presses the focused button only in D-pad mode, yet returns true in mouse mode too, so
     * the screen beneath never receives Enter while the keyboard is visible.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) {
            if (dpadFocus && !buttonGrid.isEmpty()) {
                focusedRow = Math.min(buttonGrid.size() - 1, Math.max(0, focusedRow));
                focusedCol = Math.min(buttonGrid.get(focusedRow).size() - 1, Math.max(0, focusedCol));
                buttonGrid.get(focusedRow).get(focusedCol).onPress();
            }
            return true;
        }
        return false;
    }

    /**
     * Moving the cursor switches back to D-pad mode. The column is kept as is, so moving onto a
     * shorter row relies on later clamping; column 11 on the Shift row becomes column 0 on the
     * space row.
     */
    public void navigateUp() {
        dpadFocus = true;
        focusedRow = Math.max(0, focusedRow - 1);
    }

    public void navigateDown() {
        dpadFocus = true;
        focusedRow = Math.min(buttonGrid.size() - 1, focusedRow + 1);
    }

    public void navigateLeft() {
        dpadFocus = true;
        focusedCol = Math.max(0, focusedCol - 1);
    }

    /**
     * Limits the column by the current row's length, whereas navigateLeft only stops at 0.
     */
    public void navigateRight() {
        dpadFocus = true;
        if (!buttonGrid.isEmpty()) {
            int maxCol = buttonGrid.get(Math.min(focusedRow, buttonGrid.size() - 1)).size() - 1;
            focusedCol = Math.min(maxCol, focusedCol + 1);
        }
    }
    
    /**
     * Returns null in mouse mode or before any build, and writes the clamped position back.
     */
    public Button getDpadFocusedButton() {
        if (dpadFocus && !buttonGrid.isEmpty()) {
            focusedRow = Math.min(buttonGrid.size() - 1, Math.max(0, focusedRow));
            focusedCol = Math.min(buttonGrid.get(focusedRow).size() - 1, Math.max(0, focusedCol));
            return buttonGrid.get(focusedRow).get(focusedCol);
        }
        return null;
    }

    /**
     * Lets the client tell keyboard buttons from the screen's own widgets, so clicking a key does
     * not replace targetWidget.
     */
    public boolean isKeyboardButton(GuiEventListener listener) {
        return buttons.contains(listener);
    }
}
