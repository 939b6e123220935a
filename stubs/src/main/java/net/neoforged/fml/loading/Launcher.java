// Stand-in for the game's launcher (host: plain): loads the mod as NeoForge would and shows what it registered.
// Usage: [server|client|data OUT] [--gameDir DIR]
package net.neoforged.fml.loading;

import com.evvilio.simple_trading_device.SimpleTradingDevice;
import com.evvilio.simple_trading_device.client.ExampleModClient;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) {
        String mode = "server";
        Path output = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                FMLLoader.setGamePath(Path.of(args[++i]));
            } else if (mode.equals("data") && output == null) {
                output = Path.of(args[i]);
            } else {
                mode = args[i];
            }
        }
        if (mode.equals("data")) {
            if (output == null) {
                throw new IllegalArgumentException("Usage: data OUT [--gameDir DIR]");
            }
            FMLLoader.setDataGen(true);
            loadMod(false);
            SimpleTradingDevice.REGISTRY.runData(output);
            System.out.println("Data written to " + output.toAbsolutePath());
            return;
        }
        ModContainer container = loadMod(mode.equals("client"));
        if (mode.equals("client")) {
            Screen screen = openConfigScreen(container, new Screen(Component.literal("Mods")));
            System.out.println("Config screen: " + (screen == null ? "none" : screen.getTitle()));
        }
        for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
            if (id.namespace().equals(SimpleTradingDevice.MODID)) {
                System.out.println("Item " + id);
            }
        }
        for (Identifier id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            System.out.println("Tab " + id + " icon " + tab.getIconItem().getItem() + " items " + tab.getDisplayItems());
        }
    }

    /**
     * Constructs the mod on a new mod bus, and on the client its client class too.
     */
    public static ModContainer loadMod(boolean client) {
        ModContainer container = new ModContainer(SimpleTradingDevice.MODID);
        new SimpleTradingDevice(BusBuilder.builder().build(), container);
        // The client class is chosen by this flag alone and no @Mod dist value is read, whereas
        // FML constructs each @Mod class only on the sides its dist lists.
        if (client) {
            new ExampleModClient(container);
        }
        return container;
    }

    /**
     * What the mod list's Config button does.
     */
    public static Screen openConfigScreen(ModContainer container, Screen modList) {
        return container.getCustomExtension(IConfigScreenFactory.class)
                .map(factory -> factory.createScreen(container, modList))
                .orElse(null);
    }
}
