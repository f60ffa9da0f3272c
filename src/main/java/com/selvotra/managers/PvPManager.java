/*
 * Holds the single PvP-disabled flag and the seconds left, and drives them with a repeating
 * once-per-second task. disablePvP sets the flag, broadcasts and starts the countdown; each tick
 * decrements the counter, announces fixed milestones and calls enablePvP at zero, which cancels
 * the task and clears the state. Both entry points cancel any existing task first, so at most one
 * countdown runs.
 */
package com.selvotra.managers;

import com.selvotra.SelvoTra;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitTask;

public class PvPManager {

    private final SelvoTra plugin;
    private boolean pvpDisabled = false;
    private BukkitTask countdownTask;
    /**
     * This value is only meaningful while pvpDisabled is true; enablePvP resets it to 0.
     */
    private int remainingSeconds;

    public PvPManager(SelvoTra plugin) {
        this.plugin = plugin;
    }

    public boolean isPvPDisabled() {
        return pvpDisabled;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void disablePvP(int seconds, String disabledBy) {
        // Disabling again while a countdown runs replaces that countdown instead of stacking a
        // second task.
        cancelTimer();

        pvpDisabled = true;
        remainingSeconds = seconds;

        String formattedTime = formatTime(seconds);
        Bukkit.broadcastMessage(ChatColor.RED + "\u2694 " + "PvP has been " + ChatColor.BOLD + "DISABLED" + ChatColor.RED + " for " + ChatColor.YELLOW + formattedTime + ChatColor.RED + " by " + ChatColor.GOLD + disabledBy + ChatColor.RED + "!");

        // A 20-tick delay and period is one second at the normal 20 ticks per second, so the first
        // decrement comes one second after the broadcast.
        countdownTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            remainingSeconds--;

            // Announce at certain intervals
            if (remainingSeconds == 60 || remainingSeconds == 30 || remainingSeconds == 10 || remainingSeconds == 5 || remainingSeconds == 3 || remainingSeconds == 2 || remainingSeconds == 1) {
                Bukkit.broadcastMessage(ChatColor.YELLOW + "\u2694 " + "PvP re-enables in " + ChatColor.RED + ChatColor.BOLD + formatTime(remainingSeconds) + ChatColor.YELLOW + "!");
            }

            // Using <= rather than == also ends a disable started with 0 or fewer seconds on its
            // first tick, for example 0 becomes -1 and PvP is re-enabled.
            if (remainingSeconds <= 0) {
                enablePvP("timer");
            }
        }, 20L, 20L); // Run every second
    }

    public void enablePvP(String enabledBy) {
        cancelTimer();

        pvpDisabled = false;
        remainingSeconds = 0;

        // When the timer ends the disable, the "by" credit is left out of the message.
        if (enabledBy.equals("timer")) {
            Bukkit.broadcastMessage(ChatColor.GREEN + "\u2694 " + "PvP has been " + ChatColor.BOLD + "RE-ENABLED" + ChatColor.GREEN + "!");
        } else {
            Bukkit.broadcastMessage(ChatColor.GREEN + "\u2694 " + "PvP has been " + ChatColor.BOLD + "RE-ENABLED" + ChatColor.GREEN + " by " + ChatColor.GOLD + enabledBy + ChatColor.GREEN + "!");
        }
    }

    public void cancelTimer() {
        // After cancelling, the field is cleared so a later call does nothing.
        if (countdownTask != null && !countdownTask.isCancelled()) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private String formatTime(int totalSeconds) {
        if (totalSeconds >= 3600) {
            int hours = totalSeconds / 3600;
            int minutes = (totalSeconds % 3600) / 60;
            int secs = totalSeconds % 60;
            if (minutes == 0 && secs == 0) return hours + "h";
            if (secs == 0) return hours + "h " + minutes + "m";
            return hours + "h " + minutes + "m " + secs + "s";
        } else if (totalSeconds >= 60) {
            int minutes = totalSeconds / 60;
            int secs = totalSeconds % 60;
            if (secs == 0) return minutes + "m";
            return minutes + "m " + secs + "s";
        } else {
            return totalSeconds + "s";
        }
    }
}
