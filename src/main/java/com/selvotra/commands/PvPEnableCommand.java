/*
 * Handles the re-enable command: after a permission check, it ends an active PvP disable through
 * the shared manager and credits the sender's name in the broadcast.
 */
package com.selvotra.commands;

import com.selvotra.SelvoTra;
import com.selvotra.managers.PvPManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class PvPEnableCommand implements CommandExecutor {

    private final SelvoTra plugin;
    private final PvPManager pvpManager;

    public PvPEnableCommand(SelvoTra plugin, PvPManager pvpManager) {
        this.plugin = plugin;
        this.pvpManager = pvpManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("selvotra.use")) {
            sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            return true;
        }

        // There is nothing to end when PvP is not disabled, so the sender only gets a notice and
        // no broadcast is made.
        if (!pvpManager.isPvPDisabled()) {
            sender.sendMessage(ChatColor.YELLOW + "PvP is already enabled.");
            return true;
        }

        pvpManager.enablePvP(sender.getName());
        // Returning true in every branch tells Bukkit the command was handled, so it never prints
        // the usage text.
        return true;
    }
}
