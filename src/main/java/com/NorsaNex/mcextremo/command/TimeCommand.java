/*
 * Registers the operator-only /mctime command with add, set and remove branches that edit one
 * player's remaining seconds in the PlayerData from GameManager.getPlayerData. Each branch
 * resolves the target with an entity selector, reads the seconds argument, and writes the new
 * total through setTimeLeft. It then sends a coloured confirmation naming the player: green for
 * add, yellow for set and red for remove.
 */
package com.NorsaNex.mcextremo.command;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.manager.PlayerData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.server.level.ServerPlayer;

public class TimeCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> timeCmd = Commands.m_82127_("mctime")
            .requires(source -> source.m_6761_(2));

        timeCmd.then(Commands.m_82127_("add")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "player");
                        int secondsToAdd = IntegerArgumentType.getInteger(context, "seconds");
                        PlayerData data = GameManager.getPlayerData(player.m_142081_());
                        
                        data.setTimeLeft(data.getTimeLeft() + secondsToAdd);
                        
                        // The player's name comes from m_7755_().getString(), so the message
                        // carries it as plain text.
                        context.getSource().m_81354_( new TextComponent(ChatFormatting.GREEN + "Se añadieron " + secondsToAdd + " segundos a " + player.m_7755_().getString()), true);
                        return 1;
                    })
                )
            )
        );

        timeCmd.then(Commands.m_82127_("set")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(0))
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "player");
                        int seconds = IntegerArgumentType.getInteger(context, "seconds");
                        PlayerData data = GameManager.getPlayerData(player.m_142081_());
                        
                        // Replaces the value outright, whatever was left before.
                        data.setTimeLeft(seconds);
                        
                        context.getSource().m_81354_(
                               new TextComponent(ChatFormatting.YELLOW + "Se estableció el tiempo de " + player.m_7755_().getString() + " a " + seconds + " segundos."), true);
                        return 1;
                    })
                )
            )
        );
        
        timeCmd.then(Commands.m_82127_("remove")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "player");
                        int secondsToRemove = IntegerArgumentType.getInteger(context, "seconds");
                        PlayerData data = GameManager.getPlayerData(player.m_142081_());

                        // No lower clamp is applied before the call: 30 seconds left minus 50
                        // passes -20 to setTimeLeft.
                        data.setTimeLeft(data.getTimeLeft() - secondsToRemove);

                        context.getSource().m_81354_(
                               new TextComponent(ChatFormatting.RED + "Se quitaron " + secondsToRemove + " segundos a " + player.m_7755_().getString()), true);
                        return 1;
                    })
                )
            )
        );

        // Registration happens last, once all three branches are attached.
        dispatcher.register(timeCmd);
    }
}
