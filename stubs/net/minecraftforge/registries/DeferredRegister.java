// Stand-in for Forge's deferred register: entries are made when the mod bus posts the registry event.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final Map<String, T> registry;
    private final String modid;
    private final List<RegistryObject<T>> entries = new ArrayList<>();

    private DeferredRegister(Map<String, T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Map<String, T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public RegistryObject<T> register(String name, Supplier<? extends T> supplier) {
        // Unlike Forge, a repeated name is not refused; the later entry's value overwrites the
        // earlier one in the map.
        RegistryObject<T> entry = new RegistryObject<>(modid + ":" + name, supplier);
        entries.add(entry);
        return entry;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::onRegister);
    }

    private void onRegister(RegistryEvent.Register event) {
        entries.forEach(entry -> entry.fill(registry));
    }
}
