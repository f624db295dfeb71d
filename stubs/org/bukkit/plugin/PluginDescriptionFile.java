// Bukkit API stand-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Unlike Bukkit's, extends FileConfiguration and loads /plugin.yml itself.
 */
public class PluginDescriptionFile extends FileConfiguration
{
    public PluginDescriptionFile()
    {
        super(PluginDescriptionFile.class.getResourceAsStream("/plugin.yml"));
    }
    public String getVersion()
    {
        return getString("version");
    }
}
