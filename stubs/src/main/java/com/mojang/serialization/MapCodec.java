// Stand-in for DataFixerUpper's MapCodec (library): one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * Reads a Gson object directly, not any MapLike through DynamicOps as DFU's MapCodec does.
     */
    public DataResult<A> decode(JsonObject input) {
        return input.has(name) ? codec.decode(input.get(name)) : DataResult.error(() -> "No key " + name + " in " + input);
    }

    public DataResult<JsonObject> encode(A value, JsonObject output) {
        DataResult<JsonElement> encoded = codec.encode(value);
        encoded.result().ifPresent(json -> output.add(name, json));
        return encoded.map(json -> output);
    }
}
