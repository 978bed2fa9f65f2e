package gg.belvevia.defense;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

import standin.Console;

/**
 * The console on a fresh server folder, with the plug-in loaded, whose output a test reads.
 */
public class Session {
    File m_folder;
    ByteArrayOutputStream m_bytes = new ByteArrayOutputStream();
    Console m_console;
    int m_read = 0;

    public Session() throws Exception {
        m_folder = Files.createTempDirectory("server").toFile();
        m_console = new Console(m_folder, new PrintStream(m_bytes, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the console lines and returns what they printed.
     */
    public String run(String... lines) {
        for (String line : lines) {
            m_console.execute(line);
        }
        String all = m_bytes.toString(StandardCharsets.UTF_8);
        String ret = all.substring(m_read);
        m_read = all.length();
        return ret;
    }

    public Server server() {
        return m_console.getServer();
    }

    public File dataFolder() {
        return new File(m_folder, "plugins/malloc-defense");
    }
}
