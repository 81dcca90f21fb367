// Stand-in for Forge's mod loader: constructs a @Mod class, registers its subscribers, runs setup.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class FMLModContainer {
    public static Object load(Class<?> modClass) throws Exception {
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modBus);
        Object mod = modClass.getConstructor().newInstance();
        // Ignores modid and finds classes by walking the mod package's class files, where Forge
        // uses scanned annotation data and matches the modid.
        for (Class<?> type : modClasses(modClass)) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        modBus.post(new RegistryEvent.Register());
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(common);
        // Posted on every run, where Forge posts client setup only on a physical client.
        modBus.post(client);
        common.runWork();
        client.runWork();
        return mod;
    }

    /** The compiled classes in the mod class's package and below, loaded without initializing them. */
    private static List<Class<?>> modClasses(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, modClass.getClassLoader()));
            }
        }
        return classes;
    }
}
