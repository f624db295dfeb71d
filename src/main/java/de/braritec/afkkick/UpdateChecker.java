/*
 * Fetches a resource's version string over HTTP on a scheduler async task and hands it to a
 * callback. The base URL comes from the afkkick.updateUrl system property, else the SpigotMC
 * legacy endpoint, with the resource id appended.
 */
package de.braritec.afkkick;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class UpdateChecker
{
    private AFKKick afkKick;
    private String url;
    public UpdateChecker(AFKKick afkKick, int resourceId)
    {
        this.afkKick = afkKick;
        url = System.getProperty("afkkick.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
    }
    public void getVersion(Consumer<String> consumer)
    {
        Bukkit.getScheduler().runTaskAsynchronously(afkKick, () -> {
            try(Scanner scanner = new Scanner(new URL(url).openStream()))
            {
                if(scanner.hasNext())
                {
                    // Passes only the first token; an empty body calls nothing.
                    consumer.accept(scanner.next());
                }
            }catch(IOException e)
            {
                afkKick.getLogger().warning("Cannot look for updates: " + e);
            }
        });
    }
}
