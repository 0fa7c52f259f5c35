/*
 * Registers the player-only nick command, which stores a nickname for the caller or removes it
 * through the shared nick manager.
 */
package com.quamerel.emserverutils.nick;

import com.quamerel.emserverutils.EmServerUtils;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class NickCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("nick")
                        .requires(src -> {
                            ServerPlayer player = src.m_230896_();
                            // Only a player source passes, and it must also pass the player list's
                            // m_11303_ check on its m_36316_ value, so console and other
                            // non-player sources never see the command.
                            return player != null && src.m_81377_().m_6846_().m_11303_(player.m_36316_());
                        })
                        .then(Commands.m_82127_("reset")
                                .executes(ctx -> {
                                    // Brigadier prefers a matching literal, so "/nick reset"
                                    // always clears the nick, and a nickname of exactly "reset"
                                    // cannot be set here.
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    EmServerUtils.getNickManager().clearNick(player);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82129_("name", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    // greedyString takes the rest of the line, spaces and & codes
                                    // included, so "/nick &cBig Bob" stores "&cBig Bob" as the raw
                                    // nick.
                                    String name = StringArgumentType.getString(ctx, "name");
                                    EmServerUtils.getNickManager().setNick(player, name);
                                    return 1;
                                })
                        )
        );
    }
}
