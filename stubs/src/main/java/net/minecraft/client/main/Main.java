// Stand-in for Minecraft 1.21.1 started with the NeoForge 21.1 loader, not the game: loads the mod named by its argument, then plays the player's commands from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public class Main {
    /**
     * The game's Main.main parses launch options and starts the game; this one loads one mod class
     * by name and plays text commands.
     */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        List<KeyMapping> controls = load(args[0], Dist.CLIENT);
        for (KeyMapping mapping : controls) {
            System.out.println(mapping.getName() + " " + mapping.getCategory() + " " + (mapping.getKey() < 0 ? "unbound" : mapping.getKey()));
        }
        Minecraft mc = Minecraft.getInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                run(controls, line);
            } catch (RuntimeException | IOException e) {
                System.out.println("error: " + line + ": " + e.getMessage());
            }
            System.out.println(mc.screen instanceof ChatScreen chat ? "screen: chat, field: " + chat.input.getValue() : "screen: none");
        }
    }

    /** The loader's part: constructs the @Mod class on the given side and returns the controls that it registers. */
    public static List<KeyMapping> load(String className, Dist dist) throws ReflectiveOperationException {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        FMLLoader.setDist(dist);
        Class<?> modClass = Class.forName(className);
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(className + " carries no @Mod");
        IEventBus modBus = BusBuilder.builder().build();
        // Only a constructor taking just an IEventBus is found here; NeoForge also accepts ones
        // taking the mod container or the Dist.
        modClass.getConstructor(IEventBus.class).newInstance(modBus);
        List<KeyMapping> controls = new ArrayList<>();
        modBus.post(new RegisterKeyMappingsEvent(controls));
        return controls;
    }

    /** One command of the player's, then one client tick. */
    public static void run(List<KeyMapping> controls, String line) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "bind" -> controls.stream().filter(mapping -> mapping.getName().equals(word[1])).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no mapping named " + word[1])).setKey(Integer.parseInt(word[2]));
            case "open" -> mc.setScreen(new ChatScreen());
            case "key" -> {
                int keyCode = Integer.parseInt(word[1]);
                controls.forEach(mapping -> mapping.click(keyCode));
                mc.keyPress(keyCode);
            }
            case "click" -> {
                mc.mouseHandler.onButton(Double.parseDouble(word[1]), Double.parseDouble(word[2]), true);
                mc.mouseHandler.onButton(Double.parseDouble(word[1]), Double.parseDouble(word[2]), false);
            }
            case "scroll" -> mc.mouseHandler.onScroll(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
            case "move" -> mc.mouseHandler.onMove(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
            case "resize" -> mc.resizeDisplay(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
            case "render" -> ImageIO.write(mc.render(), "png", new File(word[1]));
            default -> throw new IllegalArgumentException("unknown command");
        }
        mc.tick();
    }
}
