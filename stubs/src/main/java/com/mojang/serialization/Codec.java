// Stand-in for DataFixerUpper's Codec (library): decodes a value from JSON and encodes it back.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<Long> LONG = primitive("a long", JsonPrimitive::isNumber, JsonElement::getAsLong);
    Codec<Integer> INT = primitive("an int", JsonPrimitive::isNumber, JsonElement::getAsInt);
    Codec<String> STRING = primitive("a string", JsonPrimitive::isString, JsonElement::getAsString);

    DataResult<A> decode(JsonElement input);

    DataResult<JsonElement> encode(A value);

    /**
     * The ops argument is ignored and input is always read as Gson JSON, whereas DFU's parse reads
     * through whatever DynamicOps it is given.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return decode(input);
    }

    default DataResult<JsonElement> encodeStart(JsonOps ops, A value) {
        return encode(value);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, DataResult<JsonElement>> encoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> decode(JsonElement input) {
                return decoder.apply(input);
            }

            @Override
            public DataResult<JsonElement> encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    static <A> Codec<List<A>> list(Codec<A> element) {
        return of(input -> {
            if (!input.isJsonArray()) {
                return DataResult.error(() -> "Not a list: " + input);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement item : input.getAsJsonArray()) {
                DataResult<A> decoded = element.decode(item);
                // Stops at the first element that fails and returns its error with no partial
                // list, whereas DFU's list codec decodes the rest and reports the failures
                // alongside the elements that succeeded.
                if (decoded.result().isEmpty()) {
                    return decoded.map(List::of);
                }
                list.add(decoded.result().get());
            }
            return DataResult.success(list);
        }, list -> {
            JsonArray array = new JsonArray();
            for (A item : list) {
                DataResult<JsonElement> encoded = element.encode(item);
                if (encoded.result().isEmpty()) {
                    return encoded;
                }
                array.add(encoded.result().get());
            }
            return DataResult.success(array);
        });
    }

    private static <A> Codec<A> primitive(String expected, Predicate<JsonPrimitive> accepts, Function<JsonElement, A> read) {
        return of(input -> input.isJsonPrimitive() && accepts.test(input.getAsJsonPrimitive())
                        ? DataResult.success(read.apply(input))
                        : DataResult.error(() -> "Not " + expected + ": " + input),
                value -> DataResult.success(value instanceof Number number ? new JsonPrimitive(number) : new JsonPrimitive(value.toString())));
    }
}
