// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.CompoundTag: named NBT values; missing or mistyped reads give 0 / false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public void put(String key, Tag value) {
        tags.put(key, value);
    }

    public Tag get(String key) {
        // Values from putInt, putLong, putDouble, putBoolean and putUUID give null here, while
        // Minecraft stores each as a tag that get returns.
        return tags.get(key) instanceof Tag tag ? tag : null;
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public void putUUID(String key, UUID value) {
        tags.put(key, value);
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Number number ? number.intValue() : 0;
    }

    public long getLong(String key) {
        return tags.get(key) instanceof Number number ? number.longValue() : 0L;
    }

    public double getDouble(String key) {
        return tags.get(key) instanceof Number number ? number.doubleValue() : 0.0;
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Number number && number.byteValue() != 0;
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) tags.get(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }
}
