// Stand-in for a Minecraft server: loads the plug-in in plugin.yml and runs console lines.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Server {

    private final PrintStream out;
    private final JavaPlugin plugin;
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitTask> tasks = new ArrayList<>();

    public Server(PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        String main = null;
        for (String line : new String(getClass().getResourceAsStream("/plugin.yml").readAllBytes()).split("\n")) {
            if (line.startsWith("main:")) main = line.substring(5).trim();
            if (line.matches("  \\S+:\\s*")) commands.put(line.trim().replace(":", ""), new Command());
        }
        plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.console(in.nextLine())) {
        }
    }

    public boolean console(String line) throws Exception {
        String[] words = line.trim().split(" +");
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("op")) {
            ops.add(words[1]);
        } else if (words[0].equals("wait")) {
            for (int tick = 20 * Integer.parseInt(words[1]); tick > 0; tick--) {
                tasks.forEach(BukkitTask::tick);
            }
        } else if (words[1].matches("hits|shoots")) {
            EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(words[1].equals("hits") ? player(words[0]) : (Projectile) () -> player(words[0]), player(words[2]));
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // Every annotated method is called regardless of priority or ignoreCancelled,
                    // unlike Bukkit, which orders handlers by priority and skips ignoreCancelled
                    // ones for cancelled events.
                    if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
                }
            }
            out.println(event.isCancelled() ? "hit cancelled" : "hit lands");
        } else {
            String label = words[1].substring(1);
            commands.get(label).execute(player(words[0]), label, Arrays.copyOfRange(words, 2, words.length));
        }
        return true;
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player() {
            public String getName() {
                return n;
            }

            public boolean hasPermission(String permission) {
                return ops.contains(n);
            }

            public void sendMessage(String message) {
                print("[" + n + "] " + message);
            }
        });
    }

    void print(String message) {
        out.println(message.replaceAll("\u00a7.", ""));
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /**
     * Returns the Server itself, unlike Bukkit, which returns a separate PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * The plugin argument is ignored here.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Unlike Bukkit, tasks advance only when a wait console line runs ticks.
     */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, delay, period);
        tasks.add(timer);
        return timer;
    }
}
