// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package standin;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.slf4j.LoggerFactory;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** Forge's loading, once per JVM: finds each mod by its mods.toml, constructs it, fires the loading events. */
public final class Loader {
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    /** The mod buses, Forge's own first. */
    private static final List<IEventBus> BUSES = new ArrayList<>();
    private static final List<String> MOD_IDS = new ArrayList<>();

    private Loader() {
    }

    public static synchronized List<String> modIds() {
        return Collections.unmodifiableList(MOD_IDS);
    }

    /** Constructs the mods and fires registry and attribute events (first call only), then loads the configs. */
    public static synchronized void load(Path configDir) {
        boolean first = BUSES.isEmpty();
        if (first) construct();
        ConfigFiles.loadAll(configDir);
        if (first) post(new FMLCommonSetupEvent());
    }

    private static void construct() {
        IEventBus forge = new EventBus();
        BUSES.add(forge);
        ForgeMod.ATTRIBUTES.register(forge);
        try {
            // Only the presence of mods.toml matters here; its contents are never read and the mod
            // id comes from the @Mod annotation, whereas FML takes mod ids and metadata from
            // mods.toml.
            for (URL url : Collections.list(Loader.class.getClassLoader().getResources("META-INF/mods.toml")))
                scan(root(url, 2));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan the mods", e);
        }
        if (MOD_IDS.isEmpty()) LoggerFactory.getLogger(Loader.class).warn("No @Mod class next to a META-INF/mods.toml on the classpath");
        try {
            Class.forName(Items.class.getName()); // vanilla items register as their class loads
            for (Field field : Attributes.class.getFields())
                if (field.get(null) instanceof Attribute a) ForgeRegistries.ATTRIBUTES.register(
                        new ResourceLocation("minecraft", a.getDescriptionId().replace("attribute.name.", "")), a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) post(new RegisterEvent(registry));
        EntityAttributeCreationEvent creation = post(new EntityAttributeCreationEvent());
        creation.getAttributes().forEach(DefaultAttributes::put);
        EntityAttributeModificationEvent modification = post(new EntityAttributeModificationEvent());
        modification.getAdditions().forEach(a -> DefaultAttributes.add(a.type(), a.attribute(), a.base()));
    }

    /** The classpath root (directory or jar) of a resource found at the given depth below it. */
    public static Path root(URL url, int depth) throws IOException {
        try {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // opened before
            }
            Path path = Path.of(uri);
            for (int i = 0; i < depth; i++) path = path.getParent();
            return path;
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Reads the annotations of every class under root; constructs its @Mod class and registers its subscribers. */
    @SuppressWarnings("unchecked")
    private static void scan(Path root) throws IOException {
        String modClass = null;
        String modId = null;
        Map<String, Map<String, Object>> subscribers = new LinkedHashMap<>(); // class -> annotation values
        List<Path> classes;
        try (Stream<Path> walk = Files.walk(root)) {
            classes = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                Map<String, Object> values = new HashMap<>(); // enums are {desc, name}, arrays lists
                for (int i = 0; a.values != null && i < a.values.size(); i += 2) values.put((String) a.values.get(i), a.values.get(i + 1));
                if (a.desc.equals(MOD)) {
                    // When a root holds several @Mod classes, only the last one scanned is kept
                    // and constructed, unlike FML, which loads each mod listed in mods.toml.
                    modClass = node.name.replace('/', '.');
                    modId = (String) values.get("value");
                } else if (a.desc.equals(SUBSCRIBER)) {
                    subscribers.put(node.name.replace('/', '.'), values);
                }
            }
        }
        if (modClass == null) return;
        ModLoadingContext.get().setActiveModId(modId);
        ModList.get().setLoaded(modId, true);
        IEventBus bus = new EventBus();
        BUSES.add(bus);
        MOD_IDS.add(modId);
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
        try {
            Class.forName(modClass).getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Map<String, Object>> s : subscribers.entrySet()) {
                Map<String, Object> v = s.getValue();
                List<String[]> dists = (List<String[]>) v.get("value");
                if (!modId.equals(v.getOrDefault("modid", modId))
                        || dists != null && dists.stream().noneMatch(d -> d[1].equals(FMLEnvironment.dist.name()))) continue;
                boolean modBus = v.get("bus") instanceof String[] b && b[1].equals("MOD");
                (modBus ? bus : MinecraftForge.EVENT_BUS).register(Class.forName(s.getKey()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + modId, e);
        }
    }

    /** Posts a loading event on every mod bus, then runs the work it queued. */
    static synchronized <E extends Event> E post(E event) {
        // Everything runs in order on the calling thread; FML dispatches parallel events such as
        // common and client setup to the mods on worker threads, and only the enqueued work runs
        // on the main thread.
        BUSES.forEach(bus -> bus.post(event));
        if (event instanceof ParallelDispatchEvent parallel) parallel.runEnqueuedWork();
        return event;
    }

    /** A new client's loading events: key mappings into its options, client setup, entity renderers. */
    public static synchronized void startClient(Minecraft client) {
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        post(new RegisterKeyMappingsEvent(client.f_91066_));
        client.f_91066_.load(); // the player's saved keys, once every mapping is registered
        post(new FMLClientSetupEvent());
        KeyMapping.m_90854_(); // the key lookup follows the mappings of this client's options
        client.getEntityRenderDispatcher().createRenderers(post(new EntityRenderersEvent.RegisterRenderers()).getRenderers());
    }
}
