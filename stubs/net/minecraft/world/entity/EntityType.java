// Stand-in for Minecraft's entity types: f_20465_ makes lightning bolts.
package net.minecraft.world.entity;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> f_20465_ = new EntityType<>(LightningBolt::new);

    private final Supplier<T> factory;

    private EntityType(Supplier<T> factory) {
        this.factory = factory;
    }

    /**
     * The level is ignored and a new bolt is always made.
     */
    public T m_20615_(ServerLevel level) {
        return factory.get();
    }
}
