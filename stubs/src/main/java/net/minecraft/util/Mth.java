// Stand-in for Minecraft's Mth (plain).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
