package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's JavaPlugin: the server, name, logger, data folder, commands and config
 * that the server hands a plug-in it loads.
 */
public abstract class JavaPlugin {
    Server m_server;
    String m_name;
    Logger m_logger;
    File m_dataFolder;
    ConfigurationSection m_config;

    /**
     * Host part: called by the server after it constructs the plug-in.
     */
    public final void init(Server server, String name, File dataFolder) {
        m_server = server;
        m_name = name;
        m_dataFolder = dataFolder;
        m_logger = server.createLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return m_server;
    }

    public String getName() {
        return m_name;
    }

    public Logger getLogger() {
        return m_logger;
    }

    public PluginCommand getCommand(String name) {
        return m_server.getPluginCommand(m_name + ":" + name);
    }

    /**
     * Copies the bundled config.yml into the data folder when none is there.
     */
    public void saveDefaultConfig() {
        File file = new File(m_dataFolder, "config.yml");
        if (!file.exists()) {
            m_dataFolder.mkdirs();
            try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                m_logger.log(Level.SEVERE, "Could not save config.yml", e);
            }
        }
    }

    /**
     * Reads the data folder's config.yml; a missing file reads as empty.
     */
    public void reloadConfig() {
        // Unlike Bukkit, no defaults come from the bundled config.yml, so keys missing from the
        // file have no fallback.
        try (InputStream in = Files.newInputStream(new File(m_dataFolder, "config.yml").toPath())) {
            m_config = new ConfigurationSection(new Yaml().load(in));
        } catch (IOException e) {
            m_config = new ConfigurationSection(null);
        }
    }

    public ConfigurationSection getConfig() {
        if (m_config == null) {
            reloadConfig();
        }
        return m_config;
    }
}
