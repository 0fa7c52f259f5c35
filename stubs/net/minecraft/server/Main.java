// Stand-in for the host (the game's dedicated server and Forge's loader): constructs the @Mod class, starts a
// server on the world folder, and reads console lines until "stop" or the end of input.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Main {
    /** Arguments: the world folder and the @Mod class. */
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args[0]);
        Files.createDirectories(world);
        // Only a public no-argument constructor is called here, and none of Forge's mod loading
        // events fire before the server starts.
        Class.forName(args[1]).getConstructor().newInstance();
        serve(new MinecraftServer(world), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public static void serve(MinecraftServer server, BufferedReader console) throws IOException {
        server.start();
        // The game stops through its stop command; here the bare line stop, or the end of input,
        // ends the loop.
        for (String line; (line = console.readLine()) != null && !line.strip().equals("stop"); ) {
            if (!line.isBlank()) handle(server, line.strip());
        }
        server.stop();
    }

    public static void handle(MinecraftServer server, String line) {
        PlayerList players = server.m_6846_();
        if (line.startsWith("/")) {
            // The game's console takes commands with or without a leading slash; here a line
            // without one is read as a player action.
            server.runCommand(new CommandSourceStack(server, null), line.substring(1));
            return;
        }
        int colon = line.indexOf(": ");
        String word = colon > 0 ? "NAME:" : line.split(" ")[0];
        String name = colon > 0 ? line.substring(0, colon) : line.substring(word.length()).strip();
        ServerPlayer player = players.getPlayerByName(name);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        if (player == null && !word.equals("join") && !word.equals("op")) {
            System.out.println("No player was found: " + line);
            return;
        }
        switch (word) {
            case "join" -> players.placeNewPlayer(new ServerPlayer(server, profile));
            case "leave" -> players.remove(player);
            case "op" -> players.op(profile);
            case "respawn" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            case "dimension" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            case "NAME:" -> say(server, player, line.substring(colon + 2));
            case "tab" -> {
                // The viewer's own client draws the entries its tab packets left it.
                Minecraft.m_91087_().f_91074_ = new LocalPlayer(player.m_36316_(), players.permissionLevel(player.m_36316_()));
                for (PlayerInfo info : player.f_8906_.client.players.values()) {
                    System.out.println("tab of " + name + ": " + new PlayerTabOverlay().getNameForDisplay(info).codes());
                }
            }
            case "nametag" -> new PlayerRenderer().renderNameTag(new AbstractClientPlayer(player.m_36316_()), player.m_7755_(), new PoseStack(), null, 0xF000F0);
            default -> System.out.println("Unknown console line: " + line);
        }
    }

    /** What a player types: a command after a slash, else a chat line to everyone. */
    private static void say(MinecraftServer server, ServerPlayer player, String text) {
        if (text.startsWith("/")) {
            server.runCommand(new CommandSourceStack(server, player), text.substring(1));
            return;
        }
        ServerChatEvent event = new ServerChatEvent(player, Component.m_237113_(text));
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            // The game sends a player's chat as a player chat packet, not as a system line as
            // here.
            server.m_6846_().broadcastAll(new ClientboundSystemChatPacket(
                    Component.m_237110_("chat.type.text", player.m_5446_(), event.getMessage()), false));
        }
    }
}
