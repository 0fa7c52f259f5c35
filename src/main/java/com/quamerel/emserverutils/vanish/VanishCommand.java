/*
 * Registers a one-word command that flips the calling player's vanish state through the shared
 * vanish manager and returns 1. Sources that fail m_6761_(2) are treated as if the node were
 * absent, so they get the unknown-command reply instead.
 */
package com.quamerel.emserverutils.vanish;

import com.quamerel.emserverutils.EmServerUtils;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public class VanishCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("vanish")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            EmServerUtils.getVanishManager().toggle(player);
                            return 1;
                        })
        );
    }
}
