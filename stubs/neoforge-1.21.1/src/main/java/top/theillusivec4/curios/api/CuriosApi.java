// Stand-in for Curios API top.theillusivec4.curios.api.CuriosApi: slots and slot item tags read from the data files.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Host;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    private static Map<String, Integer> slotSizes;
    private static List<JsonObject> entityFiles;
    private static MinecraftServer loadedFor; // each server reads the data packs of its own loaded mods

    private CuriosApi() {}

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler inventory = INVENTORIES.get(entity);
        if (inventory != null) return Optional.of(inventory);
        Map<String, Integer> slots = entitySlots(EntityType.getKey(entity.getType()).toString());
        if (slots.isEmpty()) return Optional.empty();
        inventory = new Inventory(entity, slots);
        INVENTORIES.put(entity, inventory);
        return Optional.of(inventory);
    }

    public static Map<String, ICurioStacksHandler> getItemStackSlots(ItemStack stack, LivingEntity entity) {
        Map<String, ICurioStacksHandler> fitting = new LinkedHashMap<>();
        getCuriosInventory(entity).ifPresent(inventory -> inventory.getCurios().forEach((identifier, slots) -> {
            if (tagged(identifier, stack)) fitting.put(identifier, slots);
        }));
        return fitting;
    }

    public static boolean isStackValid(SlotContext context, ItemStack stack) {
        return tagged(context.identifier(), stack);
    }

    private static boolean tagged(String slot, ItemStack stack) {
        String item = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        try {
            for (URL file : Collections.list(CuriosApi.class.getClassLoader()
                    .getResources("data/curios/tags/item/" + slot + ".json"))) {
                try (Reader reader = new InputStreamReader(file.openStream())) {
                    // Only plain item ids match. A "#" tag reference, which Minecraft tag files
                    // allow, never matches here.
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        if (value.getAsString().equals(item)) return true;
                    }
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return false;
    }

    private static synchronized Map<String, Integer> entitySlots(String entityType) {
        if (loadedFor != Host.server()) {
            loadedFor = Host.server();
            Map<String, List<JsonObject>> data = curiosData();
            slotSizes = new HashMap<>();
            for (JsonObject slot : data.getOrDefault("slots", List.of())) {
                // Takes the largest size across files and reads no "operation" or "replace" field,
                // both of which Curios honours when merging slot files.
                slotSizes.merge(slot.get("$id").getAsString(), slot.has("size") ? slot.get("size").getAsInt() : 1,
                        Math::max);
            }
            entityFiles = data.getOrDefault("entities", List.of());
        }
        Map<String, Integer> slots = new LinkedHashMap<>();
        for (JsonObject file : entityFiles) {
            boolean matches = false;
            for (JsonElement entity : file.getAsJsonArray("entities")) {
                String id = entity.getAsString();
                matches |= entityType.equals(id.contains(":") ? id : "minecraft:" + id);
            }
            if (!matches) continue;
            for (JsonElement slot : file.getAsJsonArray("slots")) {
                slots.put(slot.getAsString(), slotSizes.getOrDefault(slot.getAsString(), 1));
            }
        }
        return slots;
    }

    /** Reads every data/<namespace>/curios/<folder>/<id>.json on the class path by folder, "$id" holding its id. */
    private static Map<String, List<JsonObject>> curiosData() {
        Map<String, List<JsonObject>> files = new HashMap<>();
        Host.walkData((relative, path) -> {
            if (relative.getNameCount() != 4 || !relative.getName(1).toString().equals("curios")) return;
            try (Reader reader = Files.newBufferedReader(path)) {
                JsonObject file = JsonParser.parseReader(reader).getAsJsonObject();
                file.addProperty("$id", relative.getName(3).toString().replace(".json", ""));
                files.computeIfAbsent(relative.getName(2).toString(), folder -> new ArrayList<>()).add(file);
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        });
        return files;
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        private final LivingEntity entity;

        Inventory(LivingEntity entity, Map<String, Integer> slots) {
            this.entity = entity;
            slots.forEach((identifier, size) -> {
                Stacks stacks = new Stacks(new ItemStack[size]);
                curios.put(identifier, new ICurioStacksHandler() {
                    @Override
                    public int getSlots() {
                        return stacks.getSlots();
                    }

                    @Override
                    public IDynamicStackHandler getStacks() {
                        return stacks;
                    }
                });
            });
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return curios;
        }

        @Override
        public IDynamicStackHandler getEquippedCurios() {
            List<ItemStack> all = new ArrayList<>();
            for (ICurioStacksHandler slots : curios.values()) {
                for (int index = 0; index < slots.getSlots(); index++) all.add(slots.getStacks().getStackInSlot(index));
            }
            // Returns a snapshot, so writes to it leave the slots unchanged. Curios gives a
            // combined view over the live slot handlers.
            return new Stacks(all.toArray(ItemStack[]::new));
        }

        @Override
        public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
            List<SlotResult> found = new ArrayList<>();
            curios.forEach((identifier, slots) -> {
                for (int index = 0; index < slots.getSlots(); index++) {
                    ItemStack stack = slots.getStacks().getStackInSlot(index);
                    if (!stack.isEmpty() && filter.test(stack)) {
                        // Each result is marked non-cosmetic and visible. Curios takes visibility
                        // from the slot's render toggle.
                        found.add(new SlotResult(new SlotContext(identifier, entity, index, false, true), stack));
                    }
                }
            });
            return found;
        }

        @Override
        public boolean isSlotActive(String identifier, int index) {
            ICurioStacksHandler slots = curios.get(identifier);
            return slots != null && index >= 0 && index < slots.getSlots();
        }

        @Override
        public void setEquippedCurio(String identifier, int index, ItemStack stack) {
            curios.get(identifier).getStacks().setStackInSlot(index, stack);
        }
    }

    private record Stacks(ItemStack[] items) implements IDynamicStackHandler {
        @Override
        public int getSlots() {
            return items.length;
        }

        @Override
        public ItemStack getStackInSlot(int index) {
            return items[index] == null ? ItemStack.EMPTY : items[index];
        }

        @Override
        public void setStackInSlot(int index, ItemStack stack) {
            items[index] = stack;
        }
    }
}
