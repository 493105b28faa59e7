/*
 * Drives the mod end to end: load constructs it once on the client and binds its controls, then
 * each test feeds text commands through run and checks the chat field, the keyboard's visibility
 * flag or pixels of a rendered frame. Command coordinates are GUI units on a 427 by 240 GUI, while
 * frames are 854 by 480 window pixels, so rgb doubles them. closeScreen runs after every test, so
 * the next test starts with no screen and the default window size.
 */
package com.dranotec.onscreenkeyboard;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.main.Main;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod once through the launcher and plays the player's input; the GUI is 427 by 240 unless resized. */
class OnScreenKeyboardTest {
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * Clicks on keys of the shown keyboard, at GUI coordinates that hold only for the 427 by 240
     * layout.
     */
    private static final String Q = "click 102 163", W = "click 122 163", ONE = "click 94 143", SHIFT = "click 85 203", CAPS = "click 70 183";
    /**
     * Presses of the codes that load binds to the caps, shift and D-pad controls; 257 is
     * KEY_RETURN.
     */
    private static final String BOUND_CAPS = "key 290", BOUND_SHIFT = "key 291", UP = "key 292", DOWN = "key 293", LEFT = "key 294", RIGHT = "key 295", ENTER = "key 257";
    private static List<KeyMapping> controls;
    private static List<Integer> keysAtLoad;

    @BeforeAll
    static void load() throws Exception {
        controls = Main.load(OnScreenKeyboardMod.class.getName(), Dist.CLIENT);
        // Read before the bind commands below, so job2 sees the keys as registered.
        keysAtLoad = controls.stream().map(KeyMapping::getKey).toList();
        run("bind key.onscreenkeyboard.toggle 75", "bind key.onscreenkeyboard.caps 290", "bind key.onscreenkeyboard.shift 291",
                "bind key.onscreenkeyboard.nav_up 292", "bind key.onscreenkeyboard.nav_down 293",
                "bind key.onscreenkeyboard.nav_left 294", "bind key.onscreenkeyboard.nav_right 295");
    }

    @AfterEach
    void closeScreen() {
        // Code 256 makes Screen close, and the resize undoes job11's 1000 by 600.
        run("key 256", "resize 854 480");
    }

    private static void run(String... lines) {
        try {
            // Each line is one command plus a client tick; only the render command writes a file,
            // and its IOException becomes a test failure.
            for (String line : lines) Main.run(controls, line);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void press(String key, int times) {
        for (int i = 0; i < times; i++) run(key);
    }

    private static String field() {
        // Needs a ChatScreen open; with none, reading input throws.
        return ((ChatScreen) MC.screen).input.getValue();
    }

    /** Opens the screen, shows the keyboard and moves the D-pad cursor to the top-left key. */
    private static void show() {
        // Relies on D-pad moves stopping at the keyboard's edges to pin the cursor to the top-left
        // key.
        run("open", "key 75");
        press(UP, 5);
        press(LEFT, 14);
    }

    private static int[] qKeyPixels() {
        // A 34 by 34 window-pixel block, GUI (94, 155) to (111, 172), around the Q click point
        // (102, 163).
        return MC.render().getRGB(188, 310, 34, 34, null, 0, 34);
    }

    private static int rgb(BufferedImage frame, int guiX, int guiY) {
        // The mask drops the alpha bits that getRGB returns.
        return frame.getRGB(guiX * 2, guiY * 2) & 0xFFFFFF;
    }

    @Test
    void job1_wiresTheClientOnlyOnTheClient() throws Exception {
        assertEquals(7, controls.size());
        assertTrue(Main.load(OnScreenKeyboardMod.class.getName(), Dist.DEDICATED_SERVER).isEmpty());
    }

    @Test
    void job2_registersSevenUnboundMappingsNamedInTheLangFile() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/onscreenkeyboard/lang/en_us.json").readAllBytes());
        assertEquals(List.of("toggle", "caps", "shift", "nav_up", "nav_down", "nav_left", "nav_right"),
                controls.stream().map(m -> m.getName().replace("key.onscreenkeyboard.", "")).toList());
        assertTrue(keysAtLoad.stream().allMatch(key -> key == -1));
        assertTrue(lang.contains("\"key.categories.onscreenkeyboard\""));
        for (KeyMapping mapping : controls) {
            assertEquals("key.categories.onscreenkeyboard", mapping.getCategory());
            assertTrue(lang.contains("\"" + mapping.getName() + "\""), mapping.getName());
        }
    }

    @Test
    void job3_toggleWorksOnlyOverAScreenAndCloseHidesIt() {
        run("key 75");
        assertFalse(OnScreenKeyboardMod.isKeyboardVisible);
        run("open", "key 75", Q);
        assertEquals("q", field());
        // Hidden again, so the Q click meets no chat widget and the field stays q.
        run("key 75", Q);
        assertEquals("q", field());
        // Escape closes the screen; on a fresh screen the keyboard is hidden and Q types nothing.
        run("key 75", "key 256", "open", Q);
        assertEquals("", field());
    }

    @Test
    void job4_drawsThePanelWithLabelsFollowingShiftAndTheDpadKeyLit() {
        show();
        run(SHIFT);
        int[] upper = qKeyPixels();
        // W uses the one-shot shift and clears it, so these are the lower-case labels.
        run(W);
        int[] lower = qKeyPixels();
        run(SHIFT);
        assertArrayEquals(upper, qKeyPixels());
        assertFalse(Arrays.equals(upper, lower));
        // The SHIFT click leaves D-pad mode and LEFT re-enters it on the top-left key, which
        // Button draws lit in 0xA0A0A0.
        run(SHIFT, LEFT);
        BufferedImage frame = MC.render();
        assertEquals(0xA0A0A0, rgb(frame, 67, 136));
        // The background's blue is 0x6A, so under 0x20 means the panel covers this point.
        assertTrue((rgb(frame, 64, 133) & 0xFF) < 0x20, "panel drawn over the screen");
    }

    @Test
    void job5_typesIntoTheScreenOrTheWidgetFocusedLast() {
        show();
        // (200, 100) hits neither the field nor Send, so Screen clears focus, yet W still reaches
        // the field.
        run(Q, "click 200 100", W);
        assertNull(MC.screen.getFocused());
        assertEquals("qw", field());
    }

    @Test
    void job6_sendsBackspaceAndEnterAsKeyPressesToTheScreenOrTheWidgetFocusedLast() {
        show();
        // (335, 143) sends Backspace, dropping w.
        run(Q, W, "click 200 100", "click 335 143");
        assertEquals("q", field());
        // (330, 183) sends Enter, which ChatScreen handles by emptying the field.
        run("click 330 183");
        assertEquals("", field());
    }

    @Test
    void job7_boundShiftActsOnceAndCapsStays() {
        show();
        // Shift holds for one letter, caps until pressed again: Q w Q W q.
        run(BOUND_SHIFT, Q, W, BOUND_CAPS, Q, W, BOUND_CAPS, Q);
        assertEquals("QwQWq", field());
    }

    @Test
    void job8_dpadMovesTheCursorEnterPressesItAndArrowsAreKept() {
        show();
        run(RIGHT, DOWN, ENTER);
        assertEquals("q", field());
        // 264 is KEY_DOWN; false means a listener canceled it before the screen.
        assertFalse(MC.keyPress(264));
    }

    @Test
    void job9_mouseOverThePanelIsTakenAndAClickLeavesDpadMode() {
        show();
        // (64, 133) is over the panel, so these are canceled; (200, 100) is off it.
        assertFalse(MC.mouseHandler.onButton(64, 133, true));
        assertFalse(MC.mouseHandler.onButton(64, 133, false));
        assertFalse(MC.mouseHandler.onScroll(64, 133));
        assertTrue(MC.mouseHandler.onButton(200, 100, true));
        assertTrue(MC.mouseHandler.onButton(200, 100, false));
        assertTrue(MC.mouseHandler.onScroll(200, 100));
        // UP enters D-pad mode and the click leaves it, so ENTER presses no key.
        run(UP, "click 64 133", ENTER);
        assertEquals("", field());
    }

    @Test
    void job10_closeButtonHidesTheKeyboard() {
        show();
        run(Q, "click 351 143", Q);
        assertEquals("q", field());
        assertFalse(OnScreenKeyboardMod.isKeyboardVisible);
    }

    @Test
    void job11_panelIsRebuiltAtTheNewGuiSize() {
        show();
        // The GUI becomes 500 by 300; the old Q point types nothing and (160, 223) is now W.
        run("resize 1000 600", Q, "click 160 223");
        assertEquals("w", field());
    }

    @Test
    void job12_noTooltipWhileTheKeyboardIsShown() {
        // (376, 18) is over Send, whose tooltip, kept inside the right edge, covers GUI (425, 29)
        // in place of the 0x30406A background.
        run("open", "move 376 18");
        assertNotEquals(0x30406A, rgb(MC.render(), 425, 29));
        run("key 75");
        assertEquals(0x30406A, rgb(MC.render(), 425, 29));
    }

    @Test
    void keyLabelsFlipLettersOnExactlyOneOfShiftAndCapsAndOtherKeysOnShiftOnly() {
        show();
        // Gives q 1 Q ! and, with caps on, Q 1 q !: letters flip on exactly one of shift and caps,
        // digits on shift only; the last CAPS turns caps off.
        run(Q, ONE, SHIFT, Q, SHIFT, ONE, CAPS, Q, ONE, SHIFT, Q, SHIFT, ONE, CAPS);
        assertEquals("q1Q!Q1q!", field());
    }

    @Test
    void navigateRightStopsAtTheRowEndAndAMoveThroughAShorterRowKeepsTheColumn() {
        show();
        // Twenty rights stop on the top row's last key, so LEFT then ENTER types =.
        press(RIGHT, 20);
        run(LEFT, ENTER);
        press(DOWN, 4);
        // Down four, up three ends one row below the top in the same column, typing ].
        press(UP, 3);
        run(ENTER);
        assertEquals("=]", field());
    }

    @Test
    void enterIsHeldBackButPressesNothingInMouseMode() {
        show();
        run("move 10 10");
        MC.render();
        // Enter is canceled before the screen, yet presses no key.
        assertFalse(MC.keyPress(257));
        assertEquals("", field());
    }

    @Test
    void keyButtonDoesNothingWithNoScreenOpen() {
        // Built apart from any screen: the SHIFT click with none open has no effect, so the later
        // Q types lower-case q.
        KeyboardScreen keyboard = new KeyboardScreen();
        keyboard.rebuildKeyboard(MC, 427, 240);
        keyboard.mouseClicked(85, 203, 0);
        run("open");
        keyboard.mouseClicked(102, 163, 0);
        assertEquals("q", field());
    }
}
