/*
 * Immutable map from a contingency kind's string id to the spell and timing stored for it. It
 * carries a named-field Codec for saving and a hand-written StreamCodec for network sync. Changes
 * go through with and retain, which return new instances and leave the receiver untouched.
 */
package com.drarezo.threadundyingindicator;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ContingencySpellData(Map<String, ContingencySpellData.Entry> entries) {
    /**
     * Shared instance holding no entries.
     */
    public static final ContingencySpellData EMPTY = new ContingencySpellData(Map.of());
    /**
     * Keys are raw id strings, so decoding keeps ids that match no current kind. Lookups through
     * get and has simply never reach them.
     */
    public static final Codec<ContingencySpellData> CODEC = Codec.unboundedMap(Codec.STRING, Entry.CODEC)
        .xmap(ContingencySpellData::new, ContingencySpellData::entries);
    public static final StreamCodec<RegistryFriendlyByteBuf, ContingencySpellData> STREAM_CODEC =
        StreamCodec.of(ContingencySpellData::write, ContingencySpellData::read);

    public ContingencySpellData {
        // Map.copyOf makes an unmodifiable copy, so later changes to the caller's map do not leak
        // in. It throws NullPointerException on any null key or value.
        entries = Map.copyOf(entries);
    }

    public Entry get(ContingencyThreadKind kind) {
        // Returns null when the kind has no entry.
        return entries.get(kind.id());
    }

    public boolean has(ContingencyThreadKind kind) {
        return entries.containsKey(kind.id());
    }

    /**
     * Copy-on-write: any existing entry for the kind is replaced.
     */
    public ContingencySpellData with(ContingencyThreadKind kind, Entry entry) {
        Map<String, Entry> copy = new HashMap<>(entries);
        copy.put(kind.id(), entry);
        return new ContingencySpellData(copy);
    }

    /**
     * Keeps only the entries whose kind is in installed. Entries for other kinds, and ids that
     * match no kind, are dropped.
     */
    public ContingencySpellData retain(Set<ContingencyThreadKind> installed) {
        Map<String, Entry> copy = new HashMap<>();
        for (ContingencyThreadKind kind : installed) {
            Entry entry = get(kind);
            if (entry != null) copy.put(kind.id(), entry);
        }
        // copy only ever holds keys already present in entries, so equal sizes mean nothing was
        // dropped and the same instance is returned. For example, entries {death, fall} with
        // installed {death} gives size 1 against 2, so a new instance is built.
        return copy.size() == entries.size() ? this : new ContingencySpellData(copy);
    }

    /**
     * Wire layout: a varint count, then for each entry the id, the spell (at most Short.MAX_VALUE
     * chars), the interval as a varint, the next trigger as a varlong and the amplifier as a
     * varint. read must consume the fields in this exact order.
     */
    private static void write(RegistryFriendlyByteBuf buffer, ContingencySpellData data) {
        buffer.writeVarInt(data.entries.size());
        data.entries.forEach((id, entry) -> {
            buffer.writeUtf(id);
            buffer.writeUtf(entry.spell(), Short.MAX_VALUE);
            buffer.writeVarInt(entry.intervalTicks());
            buffer.writeVarLong(entry.nextTrigger());
            buffer.writeVarInt(entry.conditionAmplifier());
        });
    }

    private static ContingencySpellData read(RegistryFriendlyByteBuf buffer) {
        int size = buffer.readVarInt();
        Map<String, Entry> entries = new HashMap<>();
        for (int index = 0; index < size; index++) {
            // Java evaluates arguments left to right, so the key is read first and the Entry
            // fields follow in the order write produced them.
            entries.put(buffer.readUtf(), new Entry(
                buffer.readUtf(Short.MAX_VALUE),
                buffer.readVarInt(),
                buffer.readVarLong(),
                buffer.readVarInt()
            ));
        }
        return new ContingencySpellData(entries);
    }

    public record Entry(String spell, int intervalTicks, long nextTrigger, int conditionAmplifier) {
        /**
         * Only spell is required. Any missing interval, trigger or amplifier field decodes as 0.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("spell").forGetter(Entry::spell),
            Codec.INT.optionalFieldOf("interval_ticks", 0).forGetter(Entry::intervalTicks),
            Codec.LONG.optionalFieldOf("next_trigger", 0L).forGetter(Entry::nextTrigger),
            Codec.INT.optionalFieldOf("condition_amplifier", 0).forGetter(Entry::conditionAmplifier)
        ).apply(instance, Entry::new));

        /**
         * Copy with only nextTrigger replaced.
         */
        public Entry withNextTrigger(long next) {
            return new Entry(spell, intervalTicks, next, conditionAmplifier);
        }
    }
}
