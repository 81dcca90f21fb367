/*
 * Registers the pvp and life_lost sound events under the mcextremo namespace through a Forge
 * deferred register, which adds them to the sound-event registry once SOUNDS is registered on the
 * mod event bus.
 */
package com.NorsaNex.mcextremo.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "mcextremo");

    /**
     * Each supplier runs at registration time, so the SoundEvent is built then; its registry name
     * and ResourceLocation path are kept identical.
     */
    public static final RegistryObject<SoundEvent> PVP_TOGGLE = SOUNDS.register("pvp",
            () -> new SoundEvent(new ResourceLocation("mcextremo", "pvp")));

    public static final RegistryObject<SoundEvent> LIFE_LOST = SOUNDS.register("life_lost",
            () -> new SoundEvent(new ResourceLocation("mcextremo", "life_lost")));
}
