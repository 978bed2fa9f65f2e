package gg.belvevia.defense;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

import standin.Console;

/**
 * The console on a fresh server folder, with the plug-in loaded, whose output a test reads.
 */
public class Session {
    File m_folder;
    ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();
    Console m_console;

    public Session() throws Exception {
        // A fresh temp folder per session, so each test starts from the default config.
        m_folder = Files.createTempDirectory("server").toFile();
        // Output is captured as UTF-8 and flushed on every line, so run() sees everything a
        // command printed.
        m_console = new Console(m_folder, new PrintStream(m_bytes, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the console lines and returns what they printed.
     */
    public String run(String... lines) {
        for (String line : lines) {
            m_console.execute(line);
        }
        String ret = m_bytes.toString(StandardCharsets.UTF_8);
        // Resetting means each call returns only its own output.
        m_bytes.reset();
        return ret;
    }

    /**
     * The ids of the entities whose line in the console's listing has the given part.
     */
    public List<String> ids(String part) {
        List<String> ret = new ArrayList<>();
        for (String line : run("entities").split("\n")) {
            if (line.contains(part)) {
                // A listing line is a prefix, then the id, so the id is the second space-separated
                // word.
                ret.add(line.split(" ")[1]);
            }
        }
        return ret;
    }

    public Plugin plugin() {
        return (Plugin) m_console.getPlugin();
    }

    public Server server() {
        return m_console.getServer();
    }

    public File dataFolder() {
        // The folder where the plug-in writes its config.yml.
        return new File(m_folder, "plugins/malloc-defense");
    }
}
