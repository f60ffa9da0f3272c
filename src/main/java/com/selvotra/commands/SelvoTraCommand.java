/*
 * Handles a command that turns PvP off for a number of seconds. It refuses senders without the
 * selvotra.use permission, reads a positive whole number from the first argument and passes it,
 * with the sender's name, to the PvP manager, which does the disabling and announcing.
 */
package com.selvotra.commands;

import com.selvotra.SelvoTra;
import com.selvotra.managers.PvPManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SelvoTraCommand implements CommandExecutor {

    private final PvPManager pvpManager;

    public SelvoTraCommand(SelvoTra plugin, PvPManager pvpManager) {
        this.pvpManager = pvpManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("selvotra.use")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            // Returning true even on refusal keeps Bukkit from also sending the usage text from
            // plugin.yml.
            return true;
        }

        int seconds;
        try {
            // A missing or non-numeric argument becomes 0, so it reaches the same usage reply as 0
            // or a negative count; for example "soon" gives 0.
            seconds = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        } catch (NumberFormatException e) {
            seconds = 0;
        }

        if (seconds <= 0) {
            sender.sendMessage(ChatColor.RED + "Usage: /" + label + " <seconds>");
            return true;
        }

        pvpManager.disablePvP(seconds, sender.getName());
        return true;
    }
}
