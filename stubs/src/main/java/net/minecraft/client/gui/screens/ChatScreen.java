// Stand-in for Minecraft 1.21.1, not the game: the text-entry screen, a field and a Send button; Enter or Send prints the line and empties the field.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public final EditBox input = new EditBox();
    private final Button send = Button.builder(Component.literal("Send"), b -> handleChatInput())
            .tooltip(Component.literal("Send the line")).build();

    public ChatScreen() {
        children.add(input);
        children.add(send);
    }

    @Override
    protected void init() {
        input.setRectangle(width - 60, 16, 4, 4);
        send.setRectangle(48, 16, width - 52, 4);
        setFocused(input);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != InputConstants.KEY_RETURN) return super.keyPressed(keyCode, scanCode, modifiers);
        handleChatInput();
        return true;
    }

    private void handleChatInput() {
        System.out.println("chat: " + input.getValue());
        input.setValue("");
    }
}
