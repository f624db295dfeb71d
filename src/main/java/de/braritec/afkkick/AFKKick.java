/*
 * Tracks idle time for each online player, except those with the configured bypass permission or
 * operator status, using a task that runs once a second. Each second, a player's countdown drops
 * by one; moving or chatting resets it to AfkAfterSeconds. When it reaches zero, the player is
 * marked AFK and sent a random phrase to type. While the player is AFK, a second counter climbs.
 * The phrase is repeated at half of KickAfterSeconds, and the player is kicked when the counter
 * reaches it. Chatting the phrase ends the AFK state. The maps and the AFK list are concurrent
 * collections because chat events arrive off the main thread.
 */
package de.braritec.afkkick;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.concurrent.*;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class AFKKick extends JavaPlugin implements Listener
{
    /**
     * loadMessages replaces both lists, and the timer picks random entries from them, so each must
     * be non-empty before anyone goes AFK, since nextInt needs a positive bound.
     */
    List<String> phrases = new ArrayList<>();
    List<String> afkMessages = new ArrayList<>();
    /**
     * afkCounter holds the seconds left before a player counts as AFK, afkKickCounter the seconds
     * spent AFK, and haveToWrite the phrase the player still owes.
     */
    Map<Player, Integer> afkCounter = new ConcurrentHashMap<>();
    Map<Player, Integer> afkKickCounter = new ConcurrentHashMap<>();
    Map<Player, String> haveToWrite = new ConcurrentHashMap<>();
    List<Player> afk = new CopyOnWriteArrayList<>();

    public void onEnable()
    {
        loadConfig();
        if(getConfig().getBoolean("AFKKick.UpdateChecker"))
        {
            loadUpdateCheckerTimer();
        }
        loadListener();
        loadMessages();
        startTimer();
    }
    public void onDisable()
    {

    }
    @EventHandler
    public void onMove(PlayerMoveEvent e)
    {
        // Only position is compared, so turning the head without moving does not count as
        // activity.
        if(e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ() || e.getFrom().getY() != e.getTo().getY())
        {
            // Movement cannot end the AFK state; only typing the phrase in onChat does.
            if(!isAfk(e.getPlayer()))
                resetAfkCounter(e.getPlayer());
        }
    }
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        if(isAfk(e.getPlayer()))
        {
            // The chat text must contain the stored phrase, ignoring case.
            if(containsMessage(e.getMessage(), haveToWrite.get(e.getPlayer())))
            {
                e.getPlayer().sendMessage(getConfig().getString("AFKKick.PlayerWriteMessage").replace('&', '§'));
                setAfk(e.getPlayer(), false);
                // Zeroing the kick counter means the next AFK period starts its kick countdown
                // from the beginning.
                afkKickCounter.put(e.getPlayer(), 0);
                resetAfkCounter(e.getPlayer());
                // Cancelling keeps the phrase from being broadcast as normal chat.
                e.setCancelled(true);
            }
        }else
        {
            resetAfkCounter(e.getPlayer());
        }
    }
    public void loadUpdateCheckerTimer()
    {
        // At 20 ticks per second, 20 * 60 * 90 = 108000 ticks, so the check runs every 90 minutes,
        // starting immediately.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new UpdateTimer(this), 0, 20 * 60 * 90);
    }
    public void loadConfig()
    {
        getConfig().options().copyDefaults();
        saveDefaultConfig();
    }
    public void loadMessages()
    {
        phrases = getConfig().getStringList("AFKKick.Messages");
        afkMessages = getConfig().getStringList("AFKKick.AfkMessage");
    }
    public void loadListener()
    {
        Bukkit.getPluginManager().registerEvents(this, this);
    }
    public void startTimer()
    {
        // A period of 20 ticks makes each run one second, which is the unit of every counter
        // below.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            for(Player all : Bukkit.getOnlinePlayers())
            {
                String haveToWriteMessage = "";
                if(!isBypassed(all))
                {
                    if(!afk.contains(all))
                    {
                        // A player with no entry is seeded with the full countdown on this run and
                        // starts decrementing on the next one.
                        if(afkCounter.containsKey(all))
                        {
                            // With AfkAfterSeconds 300, the counter falls from 300 to 0 over 300
                            // runs, and the player is marked AFK on the run after that.
                            if(getLeftAfkSeconds(all) >= 1)
                            {
                                afkCounter.merge(all, -1, Integer::sum);
                            }else
                            {
                                setAfk(all, true);
                                all.sendMessage(afkMessages.get(ThreadLocalRandom.current().nextInt(afkMessages.size())).replace('&', '§'));
                                haveToWriteMessage = phrases.get(ThreadLocalRandom.current().nextInt(phrases.size()));
                                all.sendMessage("§7- §e" + haveToWriteMessage);
                                haveToWrite.put(all, haveToWriteMessage);
                            }
                        }else
                        {
                            resetAfkCounter(all);
                        }
                    }else
                    {
                        // The first AFK run only seeds 0, and counting starts on the next run.
                        if(afkKickCounter.containsKey(all))
                        {
                            afkKickCounter.merge(all, 1, Integer::sum);
                            // With KickAfterSeconds 60, the reminder fires at 30 and the kick at
                            // 60. Integer division means 61 would also remind at 30.
                            if((afkKickCounter.get(all)) == getConfig().getInt("AFKKick.KickAfterSecondsBeingAfk") / 2)
                            {
                                all.sendMessage(afkMessages.get(ThreadLocalRandom.current().nextInt(afkMessages.size())).replace('&', '§'));
                                all.sendMessage("§7- §e" + haveToWrite.get(all));
                            }
                            if(afkKickCounter.get(all) >= getConfig().getInt("AFKKick.KickAfterSecondsBeingAfk"))
                            {
                                all.kickPlayer(getConfig().getString("AFKKick.KickMessage").replace('&', '§'));
                            }
                        }else
                        {
                            afkKickCounter.put(all, 0);
                        }
                    }
                }
            }
        }, 0, 20);
    }
    public boolean isBypassed(Player player)
    {
        // Logically this reduces to having the permission or being an operator.
        if(player.hasPermission(getConfig().getString("AFKKick.BypassPermission")) && player.isOp() || player.hasPermission(getConfig().getString("AFKKick.BypassPermission")) || player.isOp())
        {
            return true;
        }
        return false;
    }
    public boolean isAfk(Player player)
    {
        if(afk.contains(player))
        {
            return true;
        }
        return false;
    }
    public void setAfk(Player player, boolean afk)
    {
        if(afk)
        {
            this.afk.add(player);
        }else
        {
            this.afk.remove(player);
        }
    }
    /**
     * Returns null for players never seeded, so callers check containsKey first.
     */
    public Integer getLeftAfkSeconds(Player player)
    {
        return afkCounter.get(player);
    }
    public void setAfkCounter(Player player, Integer secs)
    {
        afkCounter.put(player, secs);
    }
    public void resetAfkCounter(Player player)
    {
        afkCounter.put(player, getConfig().getInt("AFKKick.AfkAfterSeconds"));
        // A new phrase is chosen only when the countdown next reaches zero.
        haveToWrite.remove(player);
    }
    public boolean containsMessage(String message, String phrase)
    {
        // The match is case-insensitive and may appear anywhere, so "ok BACK now" satisfies the
        // phrase "back".
        if(StringUtils.containsIgnoreCase(message, phrase))
        {
            return true;
        }
        return false;
    }
}
