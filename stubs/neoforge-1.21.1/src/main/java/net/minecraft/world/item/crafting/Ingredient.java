// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.crafting.Ingredient: the items one recipe slot accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::save, Ingredient::load);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buffer, ingredient) -> {
                buffer.writeVarInt(ingredient.items.size());
                // Items go by string id here; Minecraft sends the matching item stacks.
                ingredient.items.forEach(item -> buffer.writeUtf(BuiltInRegistries.ITEM.getKey(item).toString()));
            },
            buffer -> {
                List<Item> items = new ArrayList<>();
                for (int index = buffer.readVarInt(); index > 0; index--) {
                    items.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(buffer.readUtf())));
                }
                return new Ingredient(items);
            });

    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = List.copyOf(items);
    }

    public static Ingredient of(Item... items) {
        return new Ingredient(List.of(items));
    }

    @Override
    public boolean test(ItemStack stack) {
        return items.isEmpty() ? stack.isEmpty() : items.contains(stack.getItem());
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    private static JsonElement save(Ingredient ingredient) {
        JsonArray array = new JsonArray();
        for (Item item : ingredient.items) {
            JsonObject entry = new JsonObject();
            entry.addProperty("item", BuiltInRegistries.ITEM.getKey(item).toString());
            array.add(entry);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    private static Ingredient load(JsonElement json) {
        List<Item> items = new ArrayList<>();
        for (JsonElement entry : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            // Only item entries are read here; Minecraft also accepts tag entries.
            ResourceLocation id = ResourceLocation.parse(entry.getAsJsonObject().get("item").getAsString());
            if (!BuiltInRegistries.ITEM.containsKey(id)) {
                throw new IllegalArgumentException("Unknown item: " + id);
            }
            items.add(BuiltInRegistries.ITEM.get(id));
        }
        return new Ingredient(items);
    }
}
