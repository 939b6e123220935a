// Stand-in for DataFixerUpper's JsonOps (library): the JSON format, the only one the mod uses.
package com.mojang.serialization;

public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
