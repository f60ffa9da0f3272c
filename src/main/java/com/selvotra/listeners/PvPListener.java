/*
 * Cancels player-on-player damage while the manager reports PvP disabled, and tells the attacker
 * how long remains. Melee and projectile hits are both traced back to a player attacker, and the
 * remaining seconds are shown in an h/m/s form.
 */
package com.selvotra.listeners;

import com.selvotra.managers.PvPManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PvPListener implements Listener {

    private final PvPManager pvpManager;

    public PvPListener(PvPManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    /**
     * HIGH priority runs after lower-priority handlers, and ignoreCancelled skips hits those
     * handlers already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlayerAttack(EntityDamageByEntityEvent event) {
        if (!pvpManager.isPvPDisabled()) return;

        // Only care about player-vs-player
        Object damager = event.getDamager() instanceof Projectile projectile ? projectile.getShooter() : event.getDamager();
        // For a projectile the shooter is checked instead, so shots from non-player shooters fall
        // through; hits a player lands on themselves are also left alone.
        if (!(damager instanceof Player attacker) || attacker == event.getEntity()) return;
        if (!(event.getEntity() instanceof Player)) return;

        event.setCancelled(true);

        String timeLeft = formatTime(pvpManager.getRemainingSeconds());
        attacker.sendMessage(ChatColor.RED + "\u2694 PvP is currently " + ChatColor.BOLD + "DISABLED" + ChatColor.RED + "! Re-enables in " + ChatColor.YELLOW + timeLeft + ChatColor.RED + ".");
    }

    /**
     * Picks the largest unit that fits and drops trailing zero parts, for example 3725 becomes "1h
     * 2m 5s", 3600 becomes "1h", 3605 becomes "1h 0m 5s" and 125 becomes "2m 5s".
     */
    private String formatTime(int totalSeconds) {
        if (totalSeconds >= 3600) {
            int h = totalSeconds / 3600;
            int m = (totalSeconds % 3600) / 60;
            int s = totalSeconds % 60;
            if (m == 0 && s == 0) return h + "h";
            if (s == 0) return h + "h " + m + "m";
            return h + "h " + m + "m " + s + "s";
        } else if (totalSeconds >= 60) {
            int m = totalSeconds / 60;
            int s = totalSeconds % 60;
            if (s == 0) return m + "m";
            return m + "m " + s + "s";
        } else {
            return totalSeconds + "s";
        }
    }
}
