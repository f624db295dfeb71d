// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, not cancellable, and from and to cannot be set.
 */
public class PlayerMoveEvent
{
    private Player player;
    private Location from, to;

    public PlayerMoveEvent(Player player, Location from, Location to)
    {
        this.player = player;
        this.from = from;
        this.to = to;
    }
    public Player getPlayer()
    {
        return player;
    }
    public Location getFrom()
    {
        return from;
    }
    public Location getTo()
    {
        return to;
    }
}
