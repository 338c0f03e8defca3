/*
 * Registers the item data components under the reserves namespace: an integer charge and two
 * structured records, each saved with a codec and synced to clients with a stream codec.
 */
package com.drarezo.threadundyingindicator;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "reserves");

    /**
     * Saved values are checked against 0..MAX_CHARGE, but the network form writes one byte and
     * reads it back unsigned. Only 0 to 255 survive sync unchanged; 300 would arrive as 44.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CHARGE = COMPONENTS.register(
            "charge",
            () -> DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(0, RevivalCharmItem.MAX_CHARGE))
                    .networkSynchronized(StreamCodec.of((ByteBuf buffer, Integer value) -> buffer.writeByte(value), (ByteBuf buffer) -> (int) buffer.readUnsignedByte()))
                    .build()
    );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ChargeData>> ESSENCE_CHARGES =
            COMPONENTS.register("essence_charges", () -> DataComponentType.<ChargeData>builder()
                    .persistent(ChargeData.CODEC)
                    .networkSynchronized(ChargeData.STREAM_CODEC)
                    .build());

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ContingencySpellData>> CONTINGENCY_SPELLS =
            COMPONENTS.register("contingency_spells", () -> DataComponentType.<ContingencySpellData>builder()
                    .persistent(ContingencySpellData.CODEC)
                    .networkSynchronized(ContingencySpellData.STREAM_CODEC)
                    .build());

    static {
        // These run after the field registrations above. Each maps the thread_of_undying_indicator
        // id with the same path onto the reserves entry, so data stored under either namespace
        // resolves to one component.
        alias("charge");
        alias("essence_charges");
        alias("contingency_spells");
    }

    private static void alias(String path) {
        COMPONENTS.addAlias(
                ResourceLocation.fromNamespaceAndPath("thread_of_undying_indicator", path),
                ResourceLocation.fromNamespaceAndPath("reserves", path));
    }

    private ModComponents() {
    }
}
