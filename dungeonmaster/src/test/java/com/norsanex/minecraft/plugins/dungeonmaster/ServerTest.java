package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import stubs.server.ConsoleServer;

/**
 * The console server with the plug-in enabled in a folder of the test class's, as a player would start it. The
 * plug-in keeps one configuration and storage per JVM, so each test class gets a JVM and a server of its own.
 */
abstract class ServerTest {

    /**
     * Static, so the whole class shares one data folder and one server.
     */
    @TempDir
    static File folder;

    static List<String> log;

    private static ConsoleServer console;

    private static ByteArrayOutputStream output;

    @BeforeAll
    static void startServer() throws Exception {
        // The log is captured before the server starts, so the enable messages are caught.
        log = captureLog();
        output = new ByteArrayOutputStream();
        // Autoflush makes output.size() include every printed line by the time run reads it.
        console = new ConsoleServer(folder, new PrintStream(output, true, "UTF-8"));
    }

    /**
     * The messages logged from now on.
     */
    static List<String> captureLog() {
        List<String> messages = new ArrayList<String>();
        // The handler is never removed, so each list keeps receiving messages for the rest of the
        // JVM.
        Logger.getLogger("Minecraft").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return messages;
    }

    /**
     * Types the console lines and returns what was printed meanwhile; a command must not end in an internal error.
     */
    static String run(String... lines) {
        // Only the bytes printed from this point on are returned.
        int start = output.size();
        for (String line : lines) {
            console.handle(line);
        }
        String printed = new String(output.toByteArray(), start, output.size() - start, StandardCharsets.UTF_8);
        // Every run fails the test as soon as a command ends in an internal error.
        assertFalse(printed.contains("internal error"), printed);
        return printed;
    }

    /**
     * The player joins, is made an op and creates a character.
     */
    static String create(String player, String race, String characterClass) {
        return run("join " + player, "op " + player, player + " /character create " + race + " " + characterClass);
    }

    static String dataFile(String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder, "plugins/DungeonMaster/" + name).toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * A restart: the console server in a new JVM over the same folder, typed the lines and then "stop".
     */
    static String restart(String... lines) throws Exception {
        // Same java and class path; the working directory is the test folder, so the child server
        // finds the same plugins data.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), ConsoleServer.class.getName()).directory(folder)
                .redirectErrorStream(true).start();
        // "stop" is appended so the child shuts down and its output ends.
        process.getOutputStream().write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // The output is read to its end before waiting, so a full pipe cannot block the child.
        String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Its output has all been read already, so the result of waitFor is not checked.
        process.waitFor(60, TimeUnit.SECONDS);
        return printed;
    }
}
