/*
 * Wires the mod into the Forge event bus. The constructor registers the network channel, this
 * instance and the three feature event handlers. The server lifecycle events then create and
 * discard the shared vanish, nick and icon managers. The managers sit in static fields reached
 * through getters, so they are null before a server starts and after it stops, and the api classes
 * check for null before using them. Nick data is loaded on start and saved on stop, and commands
 * are registered when Forge fires its command registration event.
 */
package com.quamerel.emserverutils;

import com.quamerel.emserverutils.icon.IconCommand;
import com.quamerel.emserverutils.icon.IconEventHandler;
import com.quamerel.emserverutils.icon.IconManager;
import com.quamerel.emserverutils.nick.NickCommand;
import com.quamerel.emserverutils.nick.NickEventHandler;
import com.quamerel.emserverutils.nick.NickManager;
import com.quamerel.emserverutils.nick.NickNetwork;
import com.quamerel.emserverutils.vanish.VanishCommand;
import com.quamerel.emserverutils.vanish.VanishEventHandler;
import com.quamerel.emserverutils.vanish.VanishManager;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(EmServerUtils.MODID)
public class EmServerUtils {
    public static final String MODID = "emserverutils";
    private static final Logger LOGGER = LogUtils.getLogger();

    private static VanishManager vanishManager;
    private static NickManager nickManager;
    private static IconManager iconManager;

    public EmServerUtils() {
        // The channel is registered in the constructor, before any server starts, so it already
        // exists when the icon manager sends sync packets.
        NickNetwork.register();
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new VanishEventHandler());
        MinecraftForge.EVENT_BUS.register(new NickEventHandler());
        MinecraftForge.EVENT_BUS.register(new IconEventHandler());
    }

    public static VanishManager getVanishManager() {
        return vanishManager;
    }

    public static NickManager getNickManager() {
        return nickManager;
    }

    public static IconManager getIconManager() {
        return iconManager;
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // New managers are built on every server start. IconManager has no load step, so icons
        // start empty each time, while nicks are reloaded from storage right after.
        vanishManager = new VanishManager();
        nickManager = new NickManager(event.getServer());
        nickManager.load();
        iconManager = new IconManager(event.getServer());
        LOGGER.info("Em's Server Utils initialized");
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        // The null check covers a stop event that arrives without a matching start.
        if (nickManager != null) {
            nickManager.save();
        }
        // Clearing the fields turns the API calls into no-ops between server sessions instead of
        // letting them act on a stale server.
        vanishManager = null;
        nickManager = null;
        iconManager = null;
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        VanishCommand.register(event.getDispatcher());
        NickCommand.register(event.getDispatcher());
        IconCommand.register(event.getDispatcher());
    }
}
