// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
    private PluginDescriptionFile description = new PluginDescriptionFile();
    private File file = new File("plugins/" + description.getString("name"), "config.yml");
    private FileConfiguration config;

    public void onEnable()
    {
    }
    public PluginDescriptionFile getDescription()
    {
        return description;
    }
    public Logger getLogger()
    {
        return Logger.getLogger(description.getString("name"));
    }
    public void saveDefaultConfig()
    {
        try
        {
            if(!file.exists())
            {
                file.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
            }
        }catch(IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
    public FileConfiguration getConfig()
    {
        if(config == null)
        {
            // Unlike Bukkit, the jar's config.yml is not added as defaults when the file exists.
            try(InputStream stream = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml"))
            {
                config = new FileConfiguration(stream);
            }catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
}
