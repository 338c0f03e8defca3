/*
 * Holds eight charge counts, one per ChargeType, as an immutable record whose every value is
 * clamped to the range 0 to MAX whenever it is built. get reads the component for a type, and with
 * returns a copy in which one component is replaced. CODEC stores the values as a list of ints in
 * ChargeType.values() order. STREAM_CODEC writes one byte per type in that order but reads the
 * bytes positionally into fire through anima, so the enum order must match the component order.
 */
package com.drarezo.threadundyingindicator;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record ChargeData(
        int fire, int water, int air, int earth, int abjuration, int conjuration, int manipulation, int anima) {

    public static final int MAX = 100;
    public static final ChargeData EMPTY = new ChargeData(0, 0, 0, 0, 0, 0, 0, 0);
    /**
     * fromList pads a short list with zeros and ignores entries past the eighth, so saved data of
     * another length still decodes.
     */
    public static final Codec<ChargeData> CODEC =
            Codec.INT.listOf().xmap(ChargeData::fromList, ChargeData::toList);
    public static final StreamCodec<ByteBuf, ChargeData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // Values are at most 100, so each fits in one byte and reads back unchanged
                // through readUnsignedByte.
                for (ChargeType type : ChargeType.values()) buf.writeByte(data.get(type));
            },
            buf -> new ChargeData(
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte(),
                    buf.readUnsignedByte()));

    /**
     * Clamping here means no instance can hold an out-of-range value; new ChargeData(150, -3, ...)
     * stores 100 for fire and 0 for water.
     */
    public ChargeData {
        fire = clamp(fire);
        water = clamp(water);
        air = clamp(air);
        earth = clamp(earth);
        abjuration = clamp(abjuration);
        conjuration = clamp(conjuration);
        manipulation = clamp(manipulation);
        anima = clamp(anima);
    }

    public int get(ChargeType type) {
        return switch (type) {
            case FIRE -> fire;
            case WATER -> water;
            case AIR -> air;
            case EARTH -> earth;
            case ABJURATION -> abjuration;
            case CONJURATION -> conjuration;
            case MANIPULATION -> manipulation;
            case ANIMA -> anima;
        };
    }

    /**
     * The switch expression names every ChargeType constant, so every type maps to exactly one
     * component; with(FIRE, 120) yields a copy whose fire is 100.
     */
    public ChargeData with(ChargeType type, int value) {
        int result = clamp(value);
        return switch (type) {
            case FIRE ->
                    new ChargeData(result, water, air, earth, abjuration, conjuration, manipulation, anima);
            case WATER ->
                    new ChargeData(fire, result, air, earth, abjuration, conjuration, manipulation, anima);
            case AIR ->
                    new ChargeData(fire, water, result, earth, abjuration, conjuration, manipulation, anima);
            case EARTH ->
                    new ChargeData(fire, water, air, result, abjuration, conjuration, manipulation, anima);
            case ABJURATION ->
                    new ChargeData(fire, water, air, earth, result, conjuration, manipulation, anima);
            case CONJURATION ->
                    new ChargeData(fire, water, air, earth, abjuration, result, manipulation, anima);
            case MANIPULATION ->
                    new ChargeData(fire, water, air, earth, abjuration, conjuration, result, anima);
            case ANIMA ->
                    new ChargeData(fire, water, air, earth, abjuration, conjuration, manipulation, result);
        };
    }

    private List<Integer> toList() {
        ArrayList<Integer> values = new ArrayList<>(8);
        for (ChargeType type : ChargeType.values()) values.add(get(type));
        return values;
    }

    private static ChargeData fromList(List<Integer> values) {
        int[] out = new int[8];
        // The list [10, 200] gives fire 10 and water 100, and every other type 0.
        for (int i = 0; i < Math.min(values.size(), out.length); i++) out[i] = clamp(values.get(i));
        return new ChargeData(out[0], out[1], out[2], out[3], out[4], out[5], out[6], out[7]);
    }

    private static int clamp(int value) {
        // Both bounds are inclusive, so 0 and MAX are kept as they are.
        return Mth.clamp(value, 0, MAX);
    }
}
