// Stand-in host: loads a mod as Forge does. It scans the mod's package for the @Mod class and the
// @Mod.EventBusSubscriber classes, constructs the mod with a fresh mod bus, registers the
// subscribers (this game is a client with its integrated server, so CLIENT ones count), runs
// registration and posts the client registration events on the mod bus.
package net.minecraftforge.fml.javafmlmod;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(String modPackage) throws Exception {
        List<Class<?>> classes = scan(modPackage);
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        Set<String> modIds = new HashSet<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                modIds.add(mod.value());
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && modIds.contains(subscriber.modid())
                    && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Posted once for all registries; Forge posts one per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterParticleProvidersEvent());
    }

    /** Every class found under the package in the class path's folders, sorted by name. */
    private static List<Class<?>> scan(String modPackage) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources(modPackage.replace('.', '/')))) {
            Path root = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String relative = root.relativize(file).toString().replace(File.separatorChar, '.');
                    String name = modPackage + "." + relative.substring(0, relative.length() - ".class".length());
                    classes.add(Class.forName(name, false, loader));
                }
            }
        }
        return classes;
    }
}
