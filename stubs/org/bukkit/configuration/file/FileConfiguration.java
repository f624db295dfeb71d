// Bukkit API stand-in: YAML read by dotted path.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private Object root;

    public FileConfiguration(InputStream stream)
    {
        root = new Yaml().load(stream);
    }
    public FileConfiguration options()
    {
        return this;
    }
    public boolean copyDefaults()
    {
        return false;
    }
    /**
     * A missing parent key, or an int at a missing path, throws NullPointerException; Bukkit gives
     * a default.
     */
    private <T> T get(String path)
    {
        Object value = root;
        for(String key : path.split("\\."))
        {
            value = ((Map<?, ?>) value).get(key);
        }
        return (T) value;
    }
    public boolean getBoolean(String path)
    {
        return get(path);
    }
    public int getInt(String path)
    {
        return get(path);
    }
    public String getString(String path)
    {
        return get(path);
    }
    public List<String> getStringList(String path)
    {
        return get(path);
    }
}
