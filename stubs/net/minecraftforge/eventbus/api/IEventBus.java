// Stand-in for Forge's event bus interface.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A class registers its static listeners, an object its non-static ones. */
    void register(Object target);

    /** Removes the listeners that register added for this target. */
    void unregister(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls every listener whose event type fits; returns whether the event was cancelled. */
    boolean post(Event event);
}
