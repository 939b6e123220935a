// Stand-in for mapleutillib's RLUtils (library: small, working).
package com.mapleutillib.utils;

import net.minecraft.resources.Identifier;

public final class RLUtils {
    private RLUtils() {
    }

    public static Identifier mc(String path) {
        return Identifier.withDefaultNamespace(path);
    }
}
