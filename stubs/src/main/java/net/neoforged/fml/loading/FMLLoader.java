// Stand-in for FML's loader state (host: plain): the game directory and whether data generation runs.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public final class FMLLoader {
    private static Path gamePath = Path.of("");
    private static boolean dataGen;

    private FMLLoader() {
    }

    public static Path getGamePath() {
        return gamePath;
    }

    public static void setGamePath(Path path) {
        gamePath = path;
    }

    public static boolean isDataGen() {
        return dataGen;
    }

    public static void setDataGen(boolean value) {
        dataGen = value;
    }
}
