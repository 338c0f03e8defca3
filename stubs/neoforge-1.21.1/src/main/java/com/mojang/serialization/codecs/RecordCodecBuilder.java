// Stand-in for Mojang's DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder: a record from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, JsonObject object) {
        field.encode(getter.apply(value), object);
    }

    public static final class Instance<O> {
        /**
         * Only the four-field group exists in this stub; DataFixerUpper offers group overloads for
         * one to sixteen fields.
         */
        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second,
                RecordCodecBuilder<O, F3> third, RecordCodecBuilder<O, F4> fourth) {
            return new P4<>(first, second, third, fourth);
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> first, RecordCodecBuilder<O, F2> second,
            RecordCodecBuilder<O, F3> third, RecordCodecBuilder<O, F4> fourth) {
        public MapCodec<O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> constructor) {
            return new MapCodec<>() {
                @Override
                public O decode(JsonObject object) {
                    return constructor.apply(first.field.decode(object), second.field.decode(object),
                            third.field.decode(object), fourth.field.decode(object));
                }

                @Override
                public void encode(O value, JsonObject object) {
                    first.write(value, object);
                    second.write(value, object);
                    third.write(value, object);
                    fourth.write(value, object);
                }
            };
        }
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }
}
