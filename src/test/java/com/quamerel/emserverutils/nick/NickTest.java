/*
 * Tests nicknames. It covers /nick, usable only by ops, renaming chat and tab lines and saving to
 * the world's JSON file, and its reset form. It also covers reloading after a restart, the nick
 * map sent to a joining client, colour-code parsing, and loading an empty file.
 */
package com.quamerel.emserverutils.nick;

import static com.quamerel.emserverutils.Host.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.quamerel.emserverutils.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NickTest {

    /**
     * Reads the saved file as a plain Gson map, so keys are UUID strings and values are the raw
     * code text.
     */
    private static Map<?, ?> savedNicks(Path world) throws IOException {
        return new Gson().fromJson(Files.readString(world.resolve("emserverutils_nicks.json")), Map.class);
    }

    @Test
    void nickRenamesChatAndTabForOpsOnlyAndIsSaved(@TempDir Path world) throws IOException {
        String out = Host.run(world, "join Alice", "join Bob", "op Alice", "Alice: /nick &cRed&lBold", "Alice: hi", "Bob: /nick Bobby");
        assertPrinted(out, "[Alice] chat: &aNickname set to: &cRed&c&lBold", "[Bob] tab name: Alice as &cRed&c&lBold",
                "[Bob] payload emserverutils:nick #0", "[Bob] chat: <&cRed&c&lBold&r> hi",
                "[Bob] chat: &cUnknown or incomplete command: nick Bobby");
        // Only Alice's nick is stored, and it keeps its raw codes as typed rather than the
        // normalised '&cRed&c&lBold' shown in chat.
        assertEquals(1, savedNicks(world).size());
        assertEquals("&cRed&lBold", savedNicks(world).values().iterator().next());

        // This run uses the same world directory, so it starts from the nick saved above.
        out = Host.run(world, "join Alice", "join Bob", "op Alice", "Alice: /nick reset", "Alice: hi");
        assertPrinted(out, "[Alice] chat: &aNickname cleared.", "[Bob] tab name: Alice\n", "[Bob] chat: <Alice> hi");
        assertEquals(Map.of(), savedNicks(world));
    }

    @Test
    void nicksSurviveARestartAndBadKeysAreSkipped(@TempDir Path world) throws IOException {
        Host.run(world, "join Alice", "op Alice", "Alice: /nick Ally");
        Path file = world.resolve("emserverutils_nicks.json");
        // A key that is not a UUID is spliced into the saved JSON; loading must skip it and still
        // apply Alice's nick.
        Files.writeString(file, Files.readString(file).replace("{", "{\"not-a-uuid\": \"Ghost\","));
        assertPrinted(Host.run(world, "join Alice", "Alice: hi"), "[Alice] chat: <Ally> hi");
    }

    @Test
    void loginAppliesTheNickAndSendsTheJoinerTheNickMap(@TempDir Path world) {
        Host.run(world, "join Alice", "op Alice", "Alice: /nick Ally");
        // Bob joins before Alice, so he sees her saved nick applied to her tab name when she logs
        // in.
        String out = Host.run(world, "join Bob", "join Alice");
        // One entry: count, UUID, then "Ally" with its length.
        assertPrinted(out, "[Bob] tab name: Alice as Ally", "[Alice] payload emserverutils:nick #0 (22 bytes)");
    }

    @Test
    void colourCodesFollowTheirRules() {
        // A colour is repeated before each later style until a new colour or &r, so '&c&lA&oB'
        // becomes '&c&lA&c&l&oB'.
        assertEquals("&lA&cB", NickManager.parseColorCodes("&lA&cB").codes(), "a colour clears styles");
        assertEquals("&c&lA&c&l&oB", NickManager.parseColorCodes("&c&lA&oB").codes(), "styles stack");
        assertEquals("&cA&rB", NickManager.parseColorCodes("&cA&rB").codes(), "&r resets");
        assertEquals("A&zB&", NickManager.parseColorCodes("A&zB&").codes(), "no code, and a trailing &, stay text");
    }

    @Test
    void emptyNickFileKeepsTheCurrentNicks(@TempDir Path world) throws IOException {
        NickManager nicks = new NickManager(new MinecraftServer(world));
        UUID id = UUID.randomUUID();
        Path file = world.resolve("emserverutils_nicks.json");
        Files.writeString(file, "{\"" + id + "\": \"Ally\"}");
        nicks.load();
        // An empty file must not wipe the map, so after the second load the first load's nick is
        // still there.
        Files.writeString(file, "");
        nicks.load();
        assertEquals("Ally", nicks.getNick(id).getString());
    }
}
