// Stand-in for Minecraft's Fluids (plain): empty, water and lava.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * No flowing water or lava, unlike the game's Fluids.
 */
public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");
    public static final Fluid LAVA = register("lava");

    private Fluids() {
    }

    private static Fluid register(String name) {
        return BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace(name), new Fluid());
    }
}
