// Stand-in for NeoForge 21.1 net.neoforged.neoforge.attachment.AttachmentHolder: data attachments of an entity, saved by registry id.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, key -> type.defaultValue.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // Every value is cast and saved; NeoForge saves only types built with a serializer.
        attachments.forEach((type, value) -> tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(),
                (Tag) ((INBTSerializable<?>) value).serializeNBT(provider)));
        return tag;
    }

    // Ids are looked up in the registry, so data saved under a legacy (aliased) id loads too; unknown ids are skipped.
    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null) {
                attachments.put(type, load(type, provider, tag.get(key)));
            }
        }
    }

    // What a respawned player keeps: the copyOnDeath attachments of its old entity, passed through NBT.
    public void copyAttachmentsOnDeath(AttachmentHolder dead, HolderLookup.Provider provider) {
        dead.attachments.forEach((type, value) -> {
            if (type.copyOnDeath) {
                attachments.put(type, load(type, provider, ((INBTSerializable<?>) value).serializeNBT(provider)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object load(AttachmentType<?> type, HolderLookup.Provider provider, Object tag) {
        INBTSerializable<Object> value = (INBTSerializable<Object>) type.defaultValue.get();
        value.deserializeNBT(provider, tag);
        return value;
    }
}
