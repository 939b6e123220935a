// Stand-in for DataFixerUpper's RecordCodecBuilder (library): a JSON object codec built from named fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private DataResult<JsonObject> encodeFrom(O value, JsonObject output) {
        return field.encode(getter.apply(value), output);
    }

    private static <O> Codec<O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> factory) {
        return Codec.of(input -> {
            if (!input.isJsonObject()) {
                return DataResult.error(() -> "Not an object: " + input);
            }
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                DataResult<?> decoded = fields.get(i).field.decode(input.getAsJsonObject());
                // Stops at the first field that fails and returns its error alone, whereas DFU
                // keeps decoding the other fields and joins their errors.
                if (decoded.result().isEmpty()) {
                    return decoded.map(v -> (O) null);
                }
                values[i] = decoded.result().get();
            }
            return DataResult.success(factory.apply(values));
        }, value -> {
            JsonObject output = new JsonObject();
            for (RecordCodecBuilder<O, ?> field : fields) {
                DataResult<JsonObject> encoded = field.encodeFrom(value, output);
                if (encoded.result().isEmpty()) {
                    return encoded.map(json -> (JsonElement) json);
                }
            }
            return DataResult.success(output);
        });
    }

    public static final class Instance<O> {
        /**
         * Only one or two fields can be grouped here; DFU's Instance.group takes up to sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> field1) {
            return new P1<>(field1);
        }

        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> field1, RecordCodecBuilder<O, F2> field2) {
            return new P2<>(field1, field2);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> field1) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function<F1, O> factory) {
            return build(List.of(field1), values -> factory.apply((F1) values[0]));
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> field1, RecordCodecBuilder<O, F2> field2) {
        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> factory) {
            return build(List.of(field1, field2), values -> factory.apply((F1) values[0], (F2) values[1]));
        }
    }
}
