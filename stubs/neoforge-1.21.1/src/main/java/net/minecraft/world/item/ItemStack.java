// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.ItemStack: item, count, component patch over the item's defaults, enchantments.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::load);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() ? EMPTY : transmuteCopy(item, newCount);
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) {
            return null;
        }
        return (T) (patch.containsKey(type) ? patch.get(type) : item.components.get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T previous = (T) get(type);
        patch.put(type, value);
        return previous;
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchantments.merge(enchantment, level, Math::max);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack transmuteCopy(Item newItem, int newCount) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(newItem, newCount);
        copy.patch.putAll(patch);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    private static Item item(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(location)) {
            throw new IllegalArgumentException("Unknown item: " + id);
        }
        return BuiltInRegistries.ITEM.get(location);
    }

    @SuppressWarnings("unchecked")
    private static JsonObject save(ItemStack stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        json.addProperty("count", stack.getCount());
        JsonObject components = new JsonObject();
        // Enchantments are kept outside the patch, so they are not saved, while Minecraft keeps
        // them in the enchantments component.
        stack.patch.forEach((type, value) -> {
            Codec<Object> codec = (Codec<Object>) type.codec();
            if (codec != null) {
                components.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), codec.encode(value));
            }
        });
        json.add("components", components);
        return json;
    }

    private static ItemStack load(com.google.gson.JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        ItemStack stack = new ItemStack(item(json.get("id").getAsString()), json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("components")) {
            json.getAsJsonObject("components").entrySet().forEach(entry -> {
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(entry.getKey()));
                if (type == null) {
                    throw new IllegalArgumentException("Unknown data component: " + entry.getKey());
                }
                stack.patch.put(type, type.codec().decode(entry.getValue()));
            });
        }
        return stack;
    }

    // Components without a network codec (the stood-in Ars components have none) stay on the server.
    @SuppressWarnings("unchecked")
    private static void write(RegistryFriendlyByteBuf buffer, ItemStack stack) {
        // The count comes first and 0 marks an empty stack; Minecraft's plain STREAM_CODEC refuses
        // empty stacks and sends the item as a registry id rather than a string.
        buffer.writeVarInt(stack.getCount());
        if (stack.isEmpty()) {
            return;
        }
        buffer.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString());
        Map<DataComponentType<?>, Object> sent = new HashMap<>(stack.patch);
        sent.keySet().removeIf(type -> type.streamCodec() == null);
        buffer.writeVarInt(sent.size());
        sent.forEach((type, value) -> {
            buffer.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            ((StreamCodec<? super RegistryFriendlyByteBuf, Object>) type.streamCodec()).encode(buffer, value);
        });
    }

    private static ItemStack read(RegistryFriendlyByteBuf buffer) {
        int count = buffer.readVarInt();
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item(buffer.readUtf()), count);
        for (int index = buffer.readVarInt(); index > 0; index--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buffer.readUtf()));
            stack.patch.put(type, type.streamCodec().decode(buffer));
        }
        return stack;
    }
}
