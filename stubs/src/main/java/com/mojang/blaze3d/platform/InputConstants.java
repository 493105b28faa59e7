// Stand-in for Minecraft 1.21.1, not the game: the GLFW key codes and key types that the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_RETURN = 257;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_RIGHT = 262;
    public static final int KEY_LEFT = 263;
    public static final int KEY_DOWN = 264;
    public static final int KEY_UP = 265;
    public static final int KEY_NUMPADENTER = 335;
    public static final Key UNKNOWN = new Key(-1);

    public enum Type { KEYSYM }

    public static final class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
