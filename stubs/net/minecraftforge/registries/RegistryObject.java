// Stand-in for Forge's registry object: empty until the registry event fills it.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.function.Supplier;

public class RegistryObject<T> {
    private final String id;
    private final Supplier<? extends T> supplier;
    private T value;

    RegistryObject(String id, Supplier<? extends T> supplier) {
        this.id = id;
        this.supplier = supplier;
    }

    public T get() {
        // Throws IllegalStateException where Forge's get throws NullPointerException for an absent
        // value.
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }

    void fill(Map<String, ? super T> registry) {
        value = supplier.get();
        registry.put(id, value);
    }
}
