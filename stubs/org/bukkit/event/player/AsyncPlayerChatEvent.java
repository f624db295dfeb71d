// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's class, extends no event class and has no setMessage.
 */
public class AsyncPlayerChatEvent
{
    private Player player;
    private String message;
    private boolean cancelled;

    public AsyncPlayerChatEvent(Player player, String message)
    {
        this.player = player;
        this.message = message;
    }
    public Player getPlayer()
    {
        return player;
    }
    public String getMessage()
    {
        return message;
    }
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
    public boolean isCancelled()
    {
        return cancelled;
    }
}
