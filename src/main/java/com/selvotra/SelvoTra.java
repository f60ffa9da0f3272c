/*
 * Starts the plugin by creating one PvPManager and handing that same instance to both command
 * executors and the damage listener, so they all read and change one shared PvP state; on shutdown
 * it stops any running countdown.
 */
package com.selvotra;

import com.selvotra.commands.SelvoTraCommand;
import com.selvotra.commands.PvPEnableCommand;
import com.selvotra.listeners.PvPListener;
import com.selvotra.managers.PvPManager;

import org.bukkit.plugin.java.JavaPlugin;

public class SelvoTra extends JavaPlugin {

    private PvPManager pvpManager;

    @Override
    public void onEnable() {
        this.pvpManager = new PvPManager(this);

        getCommand("pvpdis").setExecutor(new SelvoTraCommand(this, pvpManager));
        getCommand("pvpen").setExecutor(new PvPEnableCommand(this, pvpManager));
        getServer().getPluginManager().registerEvents(new PvPListener(pvpManager), this);

        getLogger().info("SelvoTra enabled!");
    }

    @Override
    public void onDisable() {
        // Cancels any countdown still scheduled from an earlier disable.
        pvpManager.cancelTimer();
        getLogger().info("SelvoTra disabled.");
    }

    public PvPManager getPvPManager() {
        return pvpManager;
    }
}
