// Stand-in for Minecraft's world folder ids; f_78182_ is the world folder itself.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource(".");

    public final String path;

    private LevelResource(String path) {
        this.path = path;
    }
}
