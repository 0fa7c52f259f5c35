package com.quamerel.emserverutils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/**
 * The host's part in the tests. The mod is constructed once, as the loader does, and servers run
 * on it in this JVM without the Mixins; launch runs the README's start, Mixins applied, in its own
 * process.
 */
public final class Host {
    static {
        new EmServerUtils();
    }

    /** A server's whole life over these console lines; answers what its players and console got. */
    public static String run(Path world, String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Main.serve(new MinecraftServer(world), new BufferedReader(new StringReader(String.join("\n", lines))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A started server that has taken these console lines, left running. */
    public static MinecraftServer start(Path world, String... lines) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        for (String line : lines) Main.handle(server, line);
        return server;
    }

    /** Each was printed at the start of a line; one ending in a newline, as a whole line. */
    public static void assertPrinted(String out, String... lines) {
        for (String line : lines) {
            assertTrue(("\n" + out).contains("\n" + line), () -> "missing: " + line + "\nin:\n" + out);
        }
    }

    public static String launch(Path world, String... lines) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.Launcher", world.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            in.write(String.join("\n", lines) + "\n");
        }
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }
}
