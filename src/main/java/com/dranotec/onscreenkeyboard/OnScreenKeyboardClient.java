/*
 * Connects KeyboardScreen to the game through NeoForge events, with one instance shared for the
 * whole client. The mod bus registers the key mappings, and game-bus handlers then consult
 * OnScreenKeyboardMod.isKeyboardVisible each time, so that static flag is the single switch for
 * the keyboard. Each client tick handles toggling and bound-key input, screen init events rebuild
 * the layout, and render events draw the panel. High-priority input handlers cancel the mouse and
 * key events the keyboard claims, so the screen beneath does not also react.
 */
package com.dranotec.onscreenkeyboard;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class OnScreenKeyboardClient {

    /**
     * One instance lives for the session, keeping Shift, Caps and cursor state across screens.
     */
    private static final KeyboardScreen keyboardScreen = new KeyboardScreen();
    private static final String KEY_CATEGORY = "key.categories.onscreenkeyboard";
    /**
     * All mappings start unbound (InputConstants.UNKNOWN), so nothing happens until a key is
     * assigned in the controls settings.
     */
    public static final KeyMapping TOGGLE_KEYBOARD = new KeyMapping("key.onscreenkeyboard.toggle", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    public static final KeyMapping CAPS_KEY = new KeyMapping("key.onscreenkeyboard.caps", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    public static final KeyMapping SHIFT_KEY = new KeyMapping("key.onscreenkeyboard.shift", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    public static final KeyMapping NAV_UP = new KeyMapping("key.onscreenkeyboard.nav_up", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    public static final KeyMapping NAV_DOWN = new KeyMapping("key.onscreenkeyboard.nav_down", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    public static final KeyMapping NAV_LEFT = new KeyMapping("key.onscreenkeyboard.nav_left", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    public static final KeyMapping NAV_RIGHT = new KeyMapping("key.onscreenkeyboard.nav_right", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), KEY_CATEGORY);
    /** The mouse button whose press the keyboard took, -1 when none is held. */
    private static int claimedButton = -1;

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(OnScreenKeyboardClient::registerKeybindings);
        NeoForge.EVENT_BUS.register(OnScreenKeyboardClient.class);
    }

    private static void registerKeybindings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_KEYBOARD);
        event.register(CAPS_KEY);
        event.register(SHIFT_KEY);
        event.register(NAV_UP);
        event.register(NAV_DOWN);
        event.register(NAV_LEFT);
        event.register(NAV_RIGHT);
    }

    /**
     * Runs before each tick. The flag is cleared first whenever no screen is open, so the keyboard
     * stays hidden in gameplay. The toggle works only while a screen is open and reads one click
     * per tick, while the other mappings drain every queued click.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (OnScreenKeyboardMod.isKeyboardVisible && mc.screen == null) {
            OnScreenKeyboardMod.isKeyboardVisible = false;
            keyboardScreen.onClose();
        }

        if (TOGGLE_KEYBOARD.consumeClick()) {
            if (mc.screen != null) {
                OnScreenKeyboardMod.isKeyboardVisible = !OnScreenKeyboardMod.isKeyboardVisible;
                if (OnScreenKeyboardMod.isKeyboardVisible) {
                    keyboardScreen.onOpen(mc, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
                } else {
                    keyboardScreen.onClose();
                }
            } else {
                OnScreenKeyboardMod.isKeyboardVisible = false;
            }
        }

        // Focus is checked every tick so keys go to the widget the player last focused; keyboard
        // buttons are skipped, and a null focus keeps the previous target.
        if (OnScreenKeyboardMod.isKeyboardVisible && mc.screen != null) {
            while (CAPS_KEY.consumeClick()) keyboardScreen.handleCapsLock();
            while (SHIFT_KEY.consumeClick()) keyboardScreen.handleShift();
            
            while (NAV_UP.consumeClick()) keyboardScreen.navigateUp();
            while (NAV_DOWN.consumeClick()) keyboardScreen.navigateDown();
            while (NAV_LEFT.consumeClick()) keyboardScreen.navigateLeft();
            while (NAV_RIGHT.consumeClick()) keyboardScreen.navigateRight();

            // Update target widget if it's not our keyboard
            GuiEventListener focused = mc.screen.getFocused();
            if (focused != null && !keyboardScreen.isKeyboardButton(focused)) {
                keyboardScreen.updateTargetWidget(focused);
            }
        }
    }

    /**
     * Screen init also follows window resizes, so the layout is rebuilt with the new GUI-scaled
     * size, but only while the keyboard is visible.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (OnScreenKeyboardMod.isKeyboardVisible) {
            Minecraft mc = Minecraft.getInstance();
            keyboardScreen.rebuildKeyboard(mc, mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        }
    }

    /**
     * Highest priority lets the keyboard claim a click inside its panel before other listeners;
     * canceling keeps it from the screen behind, and clicks outside pass through.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() == claimedButton) claimedButton = -1; // its release never came, e.g. the screen closed
        if (!OnScreenKeyboardMod.isKeyboardVisible) return;

        if (keyboardScreen.isMouseOver(event.getMouseX(), event.getMouseY())) {
            keyboardScreen.mouseClicked(event.getMouseX(), event.getMouseY(), event.getButton());
            claimedButton = event.getButton();
            event.setCanceled(true);
        }
    }

    /**
     * Highest priority so arrow keys are canceled before any other listener sees them; Enter is
     * canceled through keyboardScreen.keyPressed even when no key is focused.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onKeyPress(ScreenEvent.KeyPressed.Pre event) {
        if (OnScreenKeyboardMod.isKeyboardVisible) {
            int keyCode = event.getKeyCode();
            // Arrow keys never reach the screen while the keyboard is open.
            // Enter presses the focused key; all other keys pass through.
            if (keyCode == InputConstants.KEY_UP || keyCode == InputConstants.KEY_DOWN || keyCode == InputConstants.KEY_LEFT || keyCode == InputConstants.KEY_RIGHT) {
                event.setCanceled(true);
                return; // Block arrows
            }

            if (keyboardScreen.keyPressed(keyCode, event.getScanCode(), event.getModifiers())) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Runs after the screen has drawn, so the panel appears on top.
     */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (OnScreenKeyboardMod.isKeyboardVisible) {
            Minecraft mc = Minecraft.getInstance();
            // Converts the window-pixel cursor position to the GUI-scaled space the buttons use; x
            // 800 in a 1600-pixel-wide window with a scaled width of 400 gives 200.
            int mouseX = (int) (mc.mouseHandler.xpos() * mc.getWindow().getGuiScaledWidth() / mc.getWindow().getScreenWidth());
            int mouseY = (int) (mc.mouseHandler.ypos() * mc.getWindow().getGuiScaledHeight() / mc.getWindow().getScreenHeight());
            keyboardScreen.mouseMoved(mouseX, mouseY);
            keyboardScreen.render(event.getGuiGraphics(), mouseX, mouseY, event.getPartialTick());
        }
    }

    /**
     * Cancels the release that pairs with a click the keyboard took, wherever the pointer is, so the
     * screen beneath never gets an unmatched release and still gets the releases of its own presses.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouseRelease(ScreenEvent.MouseButtonReleased.Pre event) {
        if (event.getButton() == claimedButton) {
            claimedButton = -1;
            event.setCanceled(true);
        }
    }

    /**
     * Keeps scrolling over the panel from reaching any list or widget behind it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onMouseScroll(ScreenEvent.MouseScrolled.Pre event) {
        if (OnScreenKeyboardMod.isKeyboardVisible && keyboardScreen.isMouseOver(event.getMouseX(), event.getMouseY())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderTooltip(RenderTooltipEvent.Pre event) {
        if (OnScreenKeyboardMod.isKeyboardVisible) {
            // Hide all tooltips while the keyboard is open
            event.setCanceled(true);
        }
    }
}
