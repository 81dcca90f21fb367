// Stand-in for Forge's registries: registered sounds by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;

public class ForgeRegistries {
    public static final Map<String, SoundEvent> SOUND_EVENTS = new LinkedHashMap<>();
}
