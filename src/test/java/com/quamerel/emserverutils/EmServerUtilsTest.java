/*
 * Checks that the three managers exist once a server has started and are dropped when it stops,
 * and that stopping writes the nickname file.
 */
package com.quamerel.emserverutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmServerUtilsTest {

    @Test
    void managersLiveFromServerStartToStopWhichSavesNicks(@TempDir Path world) throws IOException {
        MinecraftServer server = Host.start(world, "join Alice", "op Alice", "Alice: /nick Ally");
        UUID alice = server.m_6846_().getPlayerByName("Alice").m_20148_();
        assertNotNull(EmServerUtils.getVanishManager());
        assertNotNull(EmServerUtils.getIconManager());
        assertEquals("Ally", EmServerUtils.getNickManager().getNick(alice).getString());
        Path nicks = world.resolve("emserverutils_nicks.json");
        // Deleting the file here means that, if it exists after stop, it can only have been
        // written by the save made on stopping.
        Files.delete(nicks);

        server.stop();
        assertTrue(Files.readString(nicks).contains(alice.toString()));
        // After stop, each static getter returns null, so later callers find no manager.
        assertNull(EmServerUtils.getVanishManager());
        assertNull(EmServerUtils.getNickManager());
        assertNull(EmServerUtils.getIconManager());
    }
}
