/*
 * Registers the operator-only /pvp toggle command, which flips GameManager.config.pvpEnabled and
 * then notifies everyone. It broadcasts the new state in chat and plays the PVP_TOGGLE sound at
 * the source's position in the level from m_129783_. For every online player it then pushes
 * updated UI through GameManager.updateUIForPlayer and plays the sound again on that player.
 */
package com.NorsaNex.mcextremo.command;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.registry.ModSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

public class PvpCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> pvpCommand = Commands.m_82127_("pvp")
            .requires(source -> source.m_6761_(2))
            .then(Commands.m_82127_("toggle")
                .executes(context -> {
                    // The flag is flipped first and then read back, so the message and the UI
                    // reflect the new value.
                    GameManager.config.pvpEnabled = !GameManager.config.pvpEnabled;
                    boolean isEnabled = GameManager.config.pvpEnabled;
                    // The status words differ in capitalisation: 'ACTIVADO' when on, 'Desactivado'
                    // when off.
                    String status = isEnabled ? "ACTIVADO" : "Desactivado";
                    ChatFormatting color = ChatFormatting.GREEN;
                    // Both states are green; only the enabled text is also bold.
                    Component message = new TextComponent("PVP ahora está: ").m_7220_(isEnabled ? new TextComponent(status).m_130944_(color, ChatFormatting.BOLD) : new TextComponent(status).m_130940_(color));
                    context.getSource().m_81354_(message, true);
                    
                    context.getSource().m_81354_(new TextComponent("DEBUG: Intentando reproducir sonido..."), false);
                    
                    // Reproduce el sonido en el overworld, en la posición de quien ejecuta el comando
                    MinecraftServer server = context.getSource().m_81377_();
                    ServerLevel level = server.m_129783_();
                    level.m_6263_(null,
                        context.getSource().m_81371_().f_82479_,
                        context.getSource().m_81371_().f_82480_,
                        context.getSource().m_81371_().f_82481_,
                        ModSounds.PVP_TOGGLE.get(),
                        SoundSource.MASTER,
                        1.0f,
                        1.0f);
                    
                    // Actualiza la interfaz y reproduce el sonido a cada jugador conectado
                    for(ServerPlayer player : context.getSource().m_81377_().m_6846_().m_11314_()) {
                        // This must follow the flip above so each client receives the new PvP
                        // state. Playing the sound per player means everyone hears it, not only
                        // those near the source.
                        GameManager.updateUIForPlayer(player);
                        player.m_5496_(ModSounds.PVP_TOGGLE.get(), 1.0f, 1.0f);
                    }
                    return 1;
                })
            );

        dispatcher.register(pvpCommand);
    }
}
