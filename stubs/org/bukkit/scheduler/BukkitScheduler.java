// Bukkit API stand-in: tasks count down in ticks.
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler
{
    private Map<Runnable, long[]> tasks = new LinkedHashMap<>();

    public void scheduleSyncRepeatingTask(Object plugin, Runnable task, long delay, long period)
    {
        tasks.put(task, new long[] {delay, period});
    }
    public void runTaskAsynchronously(Object plugin, Runnable task)
    {
        // Runs at once on this thread, unlike Bukkit's async pool.
        task.run();
    }
    public void tick()
    {
        tasks.forEach((task, time) -> {
            if(time[0]-- == 0)
            {
                time[0] = time[1] - 1;
                task.run();
            }
        });
    }
}
