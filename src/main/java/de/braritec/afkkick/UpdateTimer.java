/*
 * On each scheduled run, fetches the current published version for resource 77260 and broadcasts
 * an update notice to everyone if it differs from this plugin's declared version.
 */
package de.braritec.afkkick;

import org.bukkit.Bukkit;

public class UpdateTimer implements Runnable
{
    private AFKKick afkKick;
    public UpdateTimer(AFKKick afkKick)
    {
        this.afkKick = afkKick;
    }
    @Override
    public void run()
    {
        new UpdateChecker(afkKick, 77260).getVersion(version -> {
            // Plain string equality is used, so any difference triggers the notice, even when the
            // installed build is newer.
            if(!(afkKick.getDescription().getVersion().equals(version)))
            {
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage("§4[§cAFKKick§4] §6An update is available -> ");
                Bukkit.broadcastMessage("§ehttps://www.spigotmc.org/resources/afkkick.77260/");
                Bukkit.broadcastMessage(" ");
            }
        });
    }
}
