// The loader + game host for part 002 (stands in for FML's mod loading, the integrated server and the client).
// API (all static; every start() is a fresh game: new NeoForge.EVENT_BUS, configs back to defaults, new server):
//   Host.start()                  loads every stood-in mod (LoadingModList.ALL_MODS) on the CLIENT dist;
//   Host.start(String... modIds)  loads only minecraft, neoforge, reserves and the given mod ids.
//     It constructs the @Mod class (Reserves) with a mod bus + ModContainer, registers the @EventBusSubscriber
//     classes of the dist on NeoForge.EVENT_BUS, posts RegisterEvent per registry (DeferredRegister suppliers run),
//     RegisterPayloadHandlersEvent, FMLCommonSetupEvent (then its enqueued work) and
//     BuildCreativeModeTabContentsEvent for the tools tab, then starts a MinecraftServer (data enchantments and
//     recipes loaded).
//   Host.server()                 the running MinecraftServer;  Host.tick(n) runs n server ticks, each followed by
//                                 the Curios stacks and Ars mana of the client's player going to its client copy.
//   Host.join(name)               the client joins: LocalPlayer bound (ClientPlayerNetworkEvent.LoggingIn), then the
//                                 ServerPlayer is placed (PlayerLoggedInEvent); returns the ServerPlayer.
//   Host.leave()                  the client leaves (LoggingOut, then the server removes the player).
//   Host.render()                 posts RenderGuiEvent.Post; returns the GuiGraphics with what was drawn.
//   Host.craft(w, h, grid)        a crafting grid: the first matching crafting recipe's result; the grid is used up.
//   Host.chat()                   the messages the client showed (ClientChatReceivedEvent not cancelled).
//   Host.container(), Host.payloads()   what the mod registered;  Host.creativeTab(key) rebuilds that tab (event).
//   Host.sendToClient(player, p)  (PacketDistributor) encodes p with its registered codec, decodes it and handles
//                                 it on the client when player is the client's player; enqueued work runs.
//   Host.systemMessage(player, m) (ServerPlayer) a system message to the client: ClientChatReceivedEvent.System.
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class Host {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    // Components first: item properties read them.
    private static final List<Registry<?>> REGISTRY_ORDER = List.of(BuiltInRegistries.DATA_COMPONENT_TYPE,
            BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.ITEM, BuiltInRegistries.RECIPE_SERIALIZER,
            NeoForgeRegistries.ATTACHMENT_TYPES);

    private static ModContainer container;
    private static Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads = Map.of();
    private static IEventBus modBus;
    private static MinecraftServer server;
    private static UUID clientPlayer;
    private static final List<Component> chat = new ArrayList<>();

    static {
        // bus 8 logs through log4j-api; without log4j-core it would complain on the first event.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private Host() {
    }

    public static void start() {
        load(LoadingModList.ALL_MODS);
    }

    public static void start(String... modIds) {
        List<String> mods = new ArrayList<>(List.of("minecraft", "neoforge", "reserves"));
        mods.addAll(Arrays.asList(modIds));
        load(mods);
    }

    private static void load(List<String> modIds) {
        if (server != null) {
            leave();
            server.stopServer();
        }
        FMLLoader.load(Dist.CLIENT, new LoadingModList(modIds));
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        if (modIds.contains("charmofundying")) {
            com.illusivesoulworks.charmofundying.CharmOfUndyingCommonMod.init(); // constructed before reserves
        }
        modBus = BusBuilder.builder().build();
        if (modIds.contains("ars_nouveau")) {
            com.hollingsworth.arsnouveau.setup.registry.ItemsRegistry.register(modBus);
            com.hollingsworth.arsnouveau.setup.registry.RecipeRegistry.register(modBus);
        }
        if (modIds.contains("sauce")) {
            com.alexthw.sauce.registry.ModRegistry.register(modBus);
        }
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scan(mods, subscribers);
        try {
            for (Class<?> mod : mods) {
                String id = mod.getAnnotation(Mod.class).value();
                if (modIds.contains(id)) {
                    container = new ModContainer(id);
                    mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                    container.getConfigs().forEach(config -> config.getSpec().resetToDefaults());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod construction failed", e);
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber info = subscriber.getAnnotation(EventBusSubscriber.class);
            if (modIds.contains(info.modid()) && Arrays.asList(info.value()).contains(FMLLoader.getDist())) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        for (Registry<?> registry : REGISTRY_ORDER) {
            modBus.post(new RegisterEvent(registry));
        }
        payloads = modBus.post(new RegisterPayloadHandlersEvent()).toClient();
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        creativeTab(CreativeModeTabs.TOOLS_AND_UTILITIES);
        chat.clear();
        server = new MinecraftServer(new RegistryAccess(enchantments()), recipes());
    }

    // Finds @Mod and @EventBusSubscriber classes in the class-path directories by reading their bytes (as FML's scan).
    private static void scan(List<Class<?>> mods, List<Class<?>> subscribers) {
        try {
            for (URL root : Collections.list(Host.class.getClassLoader().getResources(""))) {
                if (!"file".equals(root.getProtocol())) {
                    continue;
                }
                Path dir = Path.of(root.toURI());
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        String found = annotation(file);
                        if (found != null) {
                            String name = dir.relativize(file).toString().replace(".class", "").replace('/', '.');
                            (found.equals(MOD) ? mods : subscribers).add(Class.forName(name));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Mod scan failed", e);
        }
    }

    private static String annotation(Path file) throws IOException {
        String[] found = new String[1];
        try (InputStream in = Files.newInputStream(file)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.equals(MOD) || descriptor.equals(SUBSCRIBER)) {
                        found[0] = descriptor;
                    }
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        }
        return found[0];
    }

    // The data-driven enchantment registry, read from data/<namespace>/enchantment/*.json on the class path.
    private static Registry<Enchantment> enchantments() {
        Registry<Enchantment> registry = new Registry<>(Registries.ENCHANTMENT, null);
        walkData((relative, file) -> {
            if (relative.getNameCount() == 3 && relative.getName(1).toString().equals("enchantment")) {
                Registry.register(registry, ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(),
                        relative.getName(2).toString().replace(".json", "")), new Enchantment());
            }
        });
        return registry;
    }

    // The recipes, read from data/<namespace>/recipe/*.json by the serializer registered under each file's "type";
    // a file whose neoforge:conditions (all neoforge:mod_loaded here) fail is skipped.
    private static RecipeManager recipes() {
        SortedMap<ResourceLocation, Object> recipes = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        walkData((relative, file) -> {
            if (relative.getNameCount() != 3 || !relative.getName(1).toString().equals("recipe")) {
                return;
            }
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(),
                    relative.getName(2).toString().replace(".json", ""));
            try (Reader reader = Files.newBufferedReader(file)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (JsonElement condition : json.has("neoforge:conditions")
                        ? json.getAsJsonArray("neoforge:conditions") : new JsonArray()) {
                    if (!ModList.get().isLoaded(condition.getAsJsonObject().get("modid").getAsString())) {
                        return;
                    }
                }
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(
                        ResourceLocation.parse(json.get("type").getAsString()));
                if (serializer == null) {
                    throw new IllegalStateException("Unknown recipe type in " + id + ": " + json.get("type"));
                }
                recipes.put(id, serializer.codec().decode(json));
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        });
        return new RecipeManager(recipes);
    }

    /**
     * Hands each file under data/ on the class path (folders and jars) to the visitor, with its path below data/.
     * Only the data of loaded mods is served (a namespace per mod jar), and the common "c" tags.
     */
    public static void walkData(BiConsumer<Path, Path> visitor) {
        try {
            for (URL root : Collections.list(Host.class.getClassLoader().getResources("data"))) {
                URI uri = root.toURI();
                FileSystem jar = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()) : null;
                Path data = jar == null ? Path.of(uri) : jar.getPath("data");
                try (jar; Stream<Path> files = Files.walk(data)) {
                    files.filter(Files::isRegularFile).map(data::relativize).filter(relative ->
                            ModList.get().isLoaded(relative.getName(0).toString()) || relative.startsWith("c"))
                            .forEach(relative -> visitor.accept(relative, data.resolve(relative)));
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        } catch (URISyntaxException error) {
            throw new IllegalStateException("Data pack load failed", error);
        }
    }

    public static MinecraftServer server() {
        return server;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            syncClient();
        }
    }

    // After a tick the client's copy of its player follows the server's: the game sends the inventory and Curios the
    // worn stacks (each through the item stream codec), and Ars Nouveau the mana.
    private static void syncClient() {
        ServerPlayer player = clientPlayer == null ? null : server.getPlayerList().getPlayer(clientPlayer);
        if (player == null) {
            return;
        }
        LocalPlayer client = Minecraft.getInstance().player;
        Inventory from = player.getInventory();
        Inventory to = client.getInventory();
        for (int slot = 0; slot < from.items.size(); slot++) {
            to.items.set(slot, sent(from.items.get(slot), player));
        }
        for (int slot = 0; slot < from.armor.size(); slot++) {
            to.armor.set(slot, sent(from.armor.get(slot), player));
        }
        to.offhand.set(0, sent(from.offhand.get(0), player));
        if (ModList.get().isLoaded("curios")) {
            ICuriosItemHandler copy = CuriosApi.getCuriosInventory(client).orElseThrow();
            CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().forEach((identifier, slots) -> {
                for (int index = 0; index < slots.getSlots(); index++) {
                    copy.setEquippedCurio(identifier, index, sent(slots.getStacks().getStackInSlot(index), player));
                }
            });
        }
        if (ModList.get().isLoaded("ars_nouveau")) {
            CapabilityRegistry.getMana(player).syncToClient(player);
        }
    }

    private static ItemStack sent(ItemStack stack, ServerPlayer player) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        ItemStack.STREAM_CODEC.encode(buffer, stack);
        return ItemStack.STREAM_CODEC.decode(buffer);
    }

    public static ServerPlayer join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = server.overworld();
        minecraft.player = new LocalPlayer(minecraft.level, server.overworld().getSharedSpawnPos(), 0.0F, profile);
        clientPlayer = profile.getId();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void leave() {
        Minecraft minecraft = Minecraft.getInstance();
        if (clientPlayer == null) {
            return;
        }
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        minecraft.player = null;
        minecraft.level = null;
        ServerPlayer player = server.getPlayerList().getPlayer(clientPlayer);
        if (player != null) { // gone already when the server was stopped
            server.getPlayerList().remove(player);
        }
        clientPlayer = null;
    }

    public static GuiGraphics render() {
        return NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics())).getGuiGraphics();
    }

    /**
     * The player's crafting grid (width x height stacks, row by row) takes the first matching crafting recipe:
     * returns its result, or EMPTY when none matches; each filled slot gives up one item and takes its remainder.
     */
    public static ItemStack craft(int width, int height, List<ItemStack> grid) {
        CraftingInput input = CraftingInput.of(width, height, grid);
        for (CraftingRecipe recipe : server.getRecipeManager().getAllRecipesFor(CraftingRecipe.class)) {
            if (recipe.matches(input, server.overworld())) {
                ItemStack result = recipe.assemble(input, server.registryAccess());
                List<ItemStack> remainders = recipe.getRemainingItems(input);
                for (int slot = 0; slot < grid.size(); slot++) {
                    grid.get(slot).shrink(1);
                    if (!remainders.get(slot).isEmpty()) {
                        grid.set(slot, remainders.get(slot));
                    }
                }
                return result;
            }
        }
        return ItemStack.EMPTY;
    }

    public static List<Component> chat() {
        return chat;
    }

    public static ModContainer container() {
        return container;
    }

    // The tab's contents are rebuilt on every call, as the game does when the creative inventory opens.
    public static List<Item> creativeTab(ResourceKey<CreativeModeTab> key) {
        return modBus.post(new BuildCreativeModeTabContentsEvent(key)).getEntries();
    }

    public static Map<ResourceLocation, PayloadRegistrar.Registration<?>> payloads() {
        return payloads;
    }

    public static void systemMessage(ServerPlayer player, Component message) {
        if (player.getUUID().equals(clientPlayer)
                && !NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(message)).isCanceled()) {
            chat.add(message);
        }
    }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.Registration<?> registration = payloads.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " was never registered");
        }
        if (player.getUUID().equals(clientPlayer)) {
            deliver(registration, payload, player.registryAccess());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration,
            CustomPacketPayload payload, RegistryAccess access) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), access);
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        if (buffer.isReadable()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes");
        }
        List<Runnable> work = new ArrayList<>(); // the client's main thread: runs after the handler returns
        registration.handler().handle(received, task -> CompletableFuture.runAsync(task, work::add));
        work.forEach(Runnable::run);
    }
}
