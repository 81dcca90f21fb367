/*
 * Registers the operator-only /mcextremo command with two subcommands that change
 * GameManager.config and persist it at once. setinitiallives takes 1 to 100 and settimelimit takes
 * 1 to 1000 hours. Each handler writes the field, calls GameManager.saveConfig, and sends a green
 * confirmation to the source.
 */
package com.NorsaNex.mcextremo.command;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.TextComponent;

public class ConfigCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> configCmd = Commands.m_82127_("mcextremo")
                // Requiere nivel 2 (OP) para usarlo
                .requires(source -> source.m_6761_(2));

        // Comando para establecer las vidas iniciales
        configCmd.then(Commands.m_82127_("setinitiallives")
                .then(Commands.m_82129_("lives", IntegerArgumentType.integer(1, 100)) // Min 1, Max 100 vidas iniciales
                        .executes(context -> {
                            int lives = IntegerArgumentType.getInteger(context, "lives");
                            // LifeCommand's reset and resetall read this value, and InfoHudOverlay
                            // uses it to size the heart row and count empty hearts.
                            GameManager.config.initialLives = lives;
                            GameManager.saveConfig(); // Guardamos la configuración
                            context.getSource().m_81354_(new TextComponent(ChatFormatting.GREEN + "Vidas iniciales establecidas en: " + lives), true);
                            // Returning 1 reports a single success to Brigadier.
                            return 1;
                        }))
        );

        // Comando para establecer el límite de tiempo global
        configCmd.then(Commands.m_82127_("settimelimit")
                .then(Commands.m_82129_("hours", IntegerArgumentType.integer(1, 1000)) // Min 1, Max 1000h
                        .executes(context -> {
                            int hours = IntegerArgumentType.getInteger(context, "hours");
                            // Stored in hours; nothing here converts it to seconds or touches any
                            // player's remaining time.
                            GameManager.config.timeLimitHours = hours;
                            GameManager.saveConfig(); // Guardamos la configuración
                            context.getSource().m_81354_(new TextComponent(ChatFormatting.GREEN + "Límite de tiempo establecido en: " + hours + " horas"), true);
                            return 1;
                        }))
        );

        // Both branches are attached before registration, so the dispatcher receives the complete
        // command tree.
        dispatcher.register(configCmd);
    }
}
