// Bukkit API stand-in; its main() stands in for the Minecraft server.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
    public static List<Player> players = new ArrayList<>();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static final PluginManager pluginManager = new PluginManager();

    public static BukkitScheduler getScheduler()
    {
        return scheduler;
    }
    public static PluginManager getPluginManager()
    {
        return pluginManager;
    }
    public static List<Player> getOnlinePlayers()
    {
        return new ArrayList<>(players);
    }
    public static void broadcastMessage(String message)
    {
        // Unlike Bukkit, the broadcast reaches only players, not the console.
        for(Player player : getOnlinePlayers())
        {
            player.sendMessage(message);
        }
    }
    public static JavaPlugin enable() throws ReflectiveOperationException
    {
        JavaPlugin plugin = (JavaPlugin) Class.forName(new PluginDescriptionFile().getString("main")).getConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }
    public static void pass(int seconds)
    {
        for(int i = 0; i < seconds * 20; i++)
        {
            scheduler.tick();
        }
    }
    public static boolean chat(Player player, String text) throws ReflectiveOperationException
    {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }
    public static void main(String[] args) throws ReflectiveOperationException
    {
        enable();
        Map<String, Player> online = new HashMap<>();
        Map<String, Location> locations = new HashMap<>();
        Scanner input = new Scanner(System.in);
        while(input.hasNext())
        {
            String command = input.next(), name = input.next();
            Player player = online.get(name);
            if(command.equals("wait"))
            {
                pass(Integer.parseInt(name));
            }else if(command.equals("join"))
            {
                online.put(name, new Player(name, input.nextLine().trim()));
                locations.put(name, new Location(0, 0, 0));
            }else if(command.equals("move"))
            {
                Location to = new Location(input.nextDouble(), input.nextDouble(), input.nextDouble());
                pluginManager.callEvent(new PlayerMoveEvent(player, locations.put(name, to), to));
            }else if(command.equals("chat"))
            {
                String text = input.nextLine().trim();
                if(!chat(player, text))
                {
                    broadcastMessage("<" + name + "> " + text);
                }
            }
        }
    }
}
