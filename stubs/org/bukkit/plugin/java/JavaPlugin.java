// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        // Named after the class, not the plugin.yml name as in Bukkit.
        return Logger.getLogger(getClass().getSimpleName());
    }

    public Command getCommand(String name) {
        return getServer().getCommand(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
