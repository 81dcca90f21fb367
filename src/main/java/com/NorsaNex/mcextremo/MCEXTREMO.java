/*
 * Mod entry point that wires registries and listeners at load time. The constructor binds the
 * sound registry to the mod event bus, subscribes the common and client setup handlers, and
 * registers ModEvents on the global Forge bus. Common setup queues network packet registration and
 * client setup queues the info HUD overlay. Both go through enqueueWork, so they run on the main
 * thread after the parallel setup phase.
 */
package com.NorsaNex.mcextremo;

import com.NorsaNex.mcextremo.client.InfoHudOverlay;
import com.NorsaNex.mcextremo.event.ModEvents;
import com.NorsaNex.mcextremo.event.ModPackets;
import com.NorsaNex.mcextremo.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraftforge.client.gui.OverlayRegistry;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(MCEXTREMO.MOD_ID)
public class MCEXTREMO
{
    public static final String MOD_ID = "mcextremo";
    private static final Logger LOGGER = LogUtils.getLogger();

    public MCEXTREMO()
    {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Binding in the constructor lets the sounds exist before registry events fire; PvpCommand
        // later reads ModSounds.PVP_TOGGLE.
        ModSounds.SOUNDS.register(modEventBus);
        
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::clientSetup);

        // Registra nuestro gestor de eventos principal.
        MinecraftForge.EVENT_BUS.register(new ModEvents());

        LOGGER.info("MC EXTREMO Mod ha sido cargado.");
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        event.enqueueWork(ModPackets::register);
        LOGGER.info("Paquetes de red de MC EXTREMO registrados.");
    }

    private void clientSetup(final FMLClientSetupEvent event)
    {
        event.enqueueWork(() -> {
            OverlayRegistry.registerOverlayTop("MCExtremo Info HUD", InfoHudOverlay.OVERLAY);
            LOGGER.info("Overlay del HUD de MC EXTREMO registrado.");
        });
    }
}
