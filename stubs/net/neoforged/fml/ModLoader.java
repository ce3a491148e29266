// Stand-in for NeoForge's mod loader: finds the mod in the built classes, loads it as the game does, and runs its game tests.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import dev.emi.emi.EmiRuntime;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Stream;

import mezz.jei.JeiRuntime;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    // The host's own stand-in classes sit beside the mod's in the build output; the mod's jar leaves them out, and so does the scan.
    private static final List<String> HOST_PACKAGES = List.of("net.minecraft.", "net.neoforged.", "com.mojang.", "mezz.", "dev.emi.");
    private static List<Class<?>> classes;
    private static ModContainer container;

    public static void main(String[] args) {
        load(Dist.CLIENT);
        System.exit(GameTestRunner.runAll(gameTests()) == 0 ? 0 : 1);
    }

    public static synchronized void load(Dist dist) {
        if (classes != null) {
            return;
        }
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(MobEffects.POISON);
        Objects.requireNonNull(BlockEntityType.BEEHIVE);
        Objects.requireNonNull(Enchantments.SILK_TOUCH);
        Objects.requireNonNull(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
            Path root = Path.of(Objects.requireNonNull(toml, "No META-INF/neoforge.mods.toml on the classpath").toURI()).getParent().getParent();
            String modId;
            try (Reader reader = Files.newBufferedReader(root.resolve("META-INF/neoforge.mods.toml"))) {
                List<UnmodifiableConfig> mods = new TomlParser().parse(reader).get("mods");
                modId = mods.get(0).get("modId");
            }
            classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.').replace(".class", "");
                    if (HOST_PACKAGES.stream().noneMatch(name::startsWith)) {
                        classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
                    }
                }
            }
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            container = new ModContainer(modId);
            for (Class<?> type : annotated(Mod.class)) {
                if (type.getAnnotation(Mod.class).value().equals(modId)) {
                    construct(type, modBus, dist);
                }
            }
            for (Class<?> type : annotated(EventBusSubscriber.class)) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if ((subscriber.modid().isEmpty() || subscriber.modid().equals(modId)) && Arrays.asList(subscriber.value()).contains(dist)) {
                    subscribe(type, modBus);
                }
            }
            BuiltInRegistries.REGISTRIES.forEach((id, registry) -> modBus.post(new RegisterEvent(ResourceKey.createRegistryKey(id), registry)));
            modBus.post(new RegisterCapabilitiesEvent());
            loadConfigs(Path.of(""));
            if (dist == Dist.CLIENT) {
                modBus.post(new RegisterMenuScreensEvent());
                for (Class<?> type : annotated(JeiPlugin.class)) {
                    JeiRuntime.run((IModPlugin) construct(type, modBus, dist));
                }
                for (Class<?> type : annotated(EmiEntrypoint.class)) {
                    EmiRuntime.run((EmiPlugin) construct(type, modBus, dist));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    public static void loadConfigs(Path gameDir) {
        container.configs.forEach((type, spec) -> {
            // SERVER configs are read from this same config folder when the mod loads, whereas
            // NeoForge loads them for each world from its serverconfig folder.
            Path file = gameDir.resolve("config").resolve(container.getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
            try (Reader reader = Files.exists(file) ? Files.newBufferedReader(file) : null) {
                spec.load(reader == null ? null : new TomlParser().parse(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public static List<Method> gameTests() {
        return annotated(GameTestHolder.class).stream().flatMap(type -> Arrays.stream(type.getMethods()))
                .filter(method -> method.isAnnotationPresent(GameTest.class)).toList();
    }

    private static List<Class<?>> annotated(Class<? extends java.lang.annotation.Annotation> annotation) {
        return classes.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }

    private static Object construct(Class<?> type, IEventBus modBus, Dist dist) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(param -> param == IEventBus.class ? modBus : param == ModContainer.class ? container : dist).toArray();
        return constructor.newInstance(args);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                Class eventType = method.getParameterTypes()[0];
                IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
                bus.addListener(EventPriority.NORMAL, false, eventType, event -> {
                    try {
                        method.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }
}
