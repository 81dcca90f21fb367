/*
 * Registers the operator-only /lives command for editing per-player lives stored in
 * GameManager.playerData. resetall restores every stored entry to the configured initial lives.
 * reset, add and set each target one player chosen by an entity selector. Every branch writes the
 * change through PlayerData, saves the player data, and refreshes the scoreboard of the affected
 * online players.
 */
package com.NorsaNex.mcextremo.command;

import com.NorsaNex.mcextremo.manager.GameManager;
import com.NorsaNex.mcextremo.manager.PlayerData;
import com.NorsaNex.mcextremo.util.ScoreboardHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

public class LifeCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> livesCmd = Commands.m_82127_("lives")
                .requires(source -> source.m_6761_(2));

        livesCmd.then(Commands.m_82127_("resetall")
                .executes(context -> {
                    // replaceAll only visits players that already have an entry, so anyone without
                    // stored data is left alone; each lambda mutates the same object and returns
                    // it.
                    GameManager.playerData.replaceAll((uuid, data) -> {
                        data.setLives(GameManager.config.initialLives);
                        return data;
                    });
                    GameManager.savePlayerData();
                    // Scoreboards are refreshed for every online player after saving, since any of
                    // them may have had their lives changed.
                    for(ServerPlayer player : context.getSource().m_81377_().m_6846_().m_11314_()) {
                        ScoreboardHandler.updateScoreboardForPlayer(player);
                    }
                    return 1;
                })
        );

        livesCmd.then(Commands.m_82127_("reset")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .executes(context -> {
                    ServerPlayer player = EntityArgument.m_91474_(context, "player");
                    // The PlayerData returned is mutated in place, so the save below writes the
                    // new value.
                    PlayerData data = GameManager.getPlayerData(player.m_142081_());
                    data.setLives(GameManager.config.initialLives);
                    ScoreboardHandler.updateScoreboardForPlayer(player);
                    GameManager.savePlayerData();
                    return 1;
                })
            )
        );

        livesCmd.then(Commands.m_82127_("add")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "player");
                        int amount = IntegerArgumentType.getInteger(context, "amount");
                        PlayerData data = GameManager.getPlayerData(player.m_142081_());
                        data.setLives(data.getLives() + amount);
                        ScoreboardHandler.updateScoreboardForPlayer(player);
                        GameManager.savePlayerData();
                        return 1;
                    })
                )
            )
        );

        livesCmd.then(Commands.m_82127_("set")
            .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                    .executes(context -> {
                        ServerPlayer player = EntityArgument.m_91474_(context, "player");
                        int amount = IntegerArgumentType.getInteger(context, "amount");
                        PlayerData data = GameManager.getPlayerData(player.m_142081_());
                        data.setLives(amount);
                        ScoreboardHandler.updateScoreboardForPlayer(player);
                        GameManager.savePlayerData();
                        return 1;
                    })
                )
            )
        );
        
        dispatcher.register(livesCmd);
    }
}
