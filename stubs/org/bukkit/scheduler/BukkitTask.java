// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable task;
    private final long period;
    private long wait;
    private boolean cancelled;

    public BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.wait = delay;
        this.period = period;
    }

    public void tick() {
        // A delay of 0 never fires here; Bukkit runs it next tick.
        if (!cancelled && --wait == 0) {
            wait = period;
            task.run();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
