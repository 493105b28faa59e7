// Stand-in for Minecraft 1.21.1, not the game: a control, the key bound to it and the clicks it has queued.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
        this.category = category;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public int getKey() { return key; }

    public void setKey(int keyCode) {
        this.key = keyCode;
    }

    /** A press of the bound key queues one click. */
    public void click(int keyCode) {
        if (keyCode == key) clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
