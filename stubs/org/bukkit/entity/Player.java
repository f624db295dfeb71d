// Bukkit API stand-in: comes online when made; "op" as its permission makes it an op.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Bukkit;

public class Player
{
    public List<String> messages = new ArrayList<>();
    private String name, permission;

    public Player(String name, String permission)
    {
        this.name = name;
        this.permission = permission;
        Bukkit.players.add(this);
    }
    public void sendMessage(String message)
    {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
    public void kickPlayer(String reason)
    {
        Bukkit.players.remove(this);
        // Unlike Bukkit, the kick reason is also recorded as a message.
        sendMessage("Kicked: " + reason);
    }
    public boolean hasPermission(String node)
    {
        return node.equals(permission);
    }
    public boolean isOp()
    {
        return hasPermission("op");
    }
}
