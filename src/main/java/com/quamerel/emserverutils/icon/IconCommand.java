/*
 * Registers the permission-gated /icon command with two branches. The set branch parses a
 * position, a location list and color-coded icon text, then stores the icon under one fixed key.
 * The clear branch removes every icon the target player has. Because set always uses the same key,
 * a second set for a player replaces the first icon rather than adding another. Both branches call
 * the IconManager directly, so they rely on a server having started.
 */
package com.quamerel.emserverutils.icon;

import com.quamerel.emserverutils.EmServerUtils;
import com.quamerel.emserverutils.nick.NickManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class IconCommand {

    /**
     * Single key shared by every icon this command creates. Icons other code stored under
     * different keys are left alone by set but are removed by clear.
     */
    private static final String TEST_KEY = "emserverutils:test";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("icon")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("position", StringArgumentType.word())
                                        .then(Commands.m_82129_("locations", StringArgumentType.word())
                                                .then(Commands.m_82129_("icon", StringArgumentType.greedyString())
                                                        .executes(ctx -> {
                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                    String posStr = StringArgumentType.getString(ctx, "position");
                                    String locStr = StringArgumentType.getString(ctx, "locations");
                                    String iconArg = StringArgumentType.getString(ctx, "icon");

                                    // Position is compared case-insensitively, but the location
                                    // checks below are case-sensitive, so Chat would not match
                                    // chat.
                                    boolean before = posStr.equalsIgnoreCase("before");
                                    boolean chat = locStr.contains("chat");
                                    boolean tab = locStr.contains("tab");
                                    boolean nametag = locStr.contains("nametag");

                                    // Any position other than before or after fails with an error
                                    // message and returns 0.
                                    if (!before && !posStr.equalsIgnoreCase("after")) {
                                        ctx.getSource().m_81352_(Component.m_237113_("Position must be 'before' or 'after'"));
                                        return 0;
                                    }
                                    // At least one location is required, or the icon would be
                                    // shown nowhere.
                                    if (!chat && !tab && !nametag) {
                                        ctx.getSource().m_81352_(Component.m_237113_("Locations must include chat, tab, and/or nametag (e.g. chat+tab)"));
                                        return 0;
                                    }

                                    // Color codes in the argument are turned into a styled
                                    // component by the nick manager's parser before the icon is
                                    // stored.
                                    IconData data = new IconData(TEST_KEY, NickManager.parseColorCodes(iconArg),
                                            before, chat, tab, nametag);
                                    // setIcon also refreshes the target's names and resyncs
                                    // nametag icons to every client.
                                    EmServerUtils.getIconManager().setIcon(target.m_20148_(), data);
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "Icon set for " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
                                    return 1;
                                })))))
                )
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> {
                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                    // Removes all of the player's keys, not just the test key.
                                    EmServerUtils.getIconManager().clearIcons(target.m_20148_());
                                    ctx.getSource().m_288197_(() -> Component.m_237113_(
                                            "Icons cleared for " + target.m_7755_().getString()).m_130940_(ChatFormatting.GREEN), false);
                                    return 1;
                                })))
        );
    }
}
