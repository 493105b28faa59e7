/*
 * Mod entry point holding the shared isKeyboardVisible flag; it wires up the client event handlers
 * only on the client side.
 */
package com.dranotec.onscreenkeyboard;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;

@Mod("onscreenkeyboard")
public class OnScreenKeyboardMod {

    public static boolean isKeyboardVisible = false;

    public OnScreenKeyboardMod(IEventBus modEventBus) {
        if (FMLLoader.getDist().isClient()) {
            OnScreenKeyboardClient.init(modEventBus);
        }
    }
}
