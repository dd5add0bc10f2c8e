// Stand-in for the Minecraft server that hosts the plug-in: a console program that loads the plug-in named by the
// plugin.yml on the classpath, enables it with Vault present, and plays joins, commands and gear changes typed as lines.
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The console lines:
 * <pre>
 * join &lt;player&gt; / quit &lt;player&gt;        the player connects / leaves
 * op &lt;player&gt;                         the player gets every permission
 * grant &lt;player&gt; &lt;permission&gt;         the player gets one permission
 * &lt;player&gt; /&lt;command&gt; [args]          the player types a command
 * /&lt;command&gt; [args]                   the console types a command
 * wear &lt;player&gt; &lt;helmet|chestplate|leggings|boots&gt; &lt;typeId&gt;
 * hold &lt;player&gt; &lt;typeId&gt;
 * move &lt;player&gt; &lt;x&gt; &lt;y&gt; &lt;z&gt;
 * stop
 * </pre>
 * Every message sent to a player or the console is printed as "[name] text".
 */
public class ConsoleServer {

    private static final Logger logger = Logger.getLogger("Minecraft");

    private final PrintStream out;
    private final Server server = new Server();
    private final World world = new World("world");
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[CONSOLE] " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /**
     * Loads and enables the plug-in, with its data folder at plugins/&lt;name&gt; under the working folder.
     */
    public ConsoleServer(File workingFolder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(server);

        // Vault, with a permission and an economy provider
        JavaPlugin vault = new JavaPlugin() {
        };
        vault.init(server, new PluginDescriptionFile("Vault", "1.0", vault.getClass().getName()), null);
        server.getPluginManager().addPlugin(vault);
        server.getServicesManager().register(Permission.class, new Permission());
        server.getServicesManager().register(Economy.class, new Economy() {
        });

        PluginDescriptionFile description;
        try (InputStream pluginYml = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (pluginYml == null) {
                throw new IOException("No plugin.yml on the classpath");
            }
            description = new PluginDescriptionFile(pluginYml);
        }
        plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor()
                .newInstance();
        plugin.init(server, description, new File(new File(workingFolder, "plugins"), description.getName()));
        server.getPluginManager().addPlugin(plugin);
        plugin.onEnable();
    }

    public Server getServer() {
        return server;
    }

    /**
     * Plays one console line; false once the server has stopped.
     */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
            return true;
        }
        if (words[0].equals("stop")) {
            stop();
            return false;
        }
        if (words[0].isEmpty() || words.length < 2) {
            return true;
        }
        if (words[0].equals("join") && server.getPlayer(words[1]) == null) {
            // a player that joins again keeps its permissions, gear and place
            OfflinePlayer known = server.getOfflinePlayer(words[1]);
            Player joined = known instanceof Player ? (Player) known
                    : new Player(words[1], new Location(world, 0, 64, 0), out);
            server.addPlayer(joined);
            server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
            return true;
        }
        boolean typed = words[1].startsWith("/");
        Player player = server.getPlayer(typed ? words[0] : words[1]);
        if (player == null) {
            out.println("No such player online in: " + line);
        } else if (typed) {
            dispatch(player, words, 1);
        } else if (words[0].equals("quit")) {
            server.getPluginManager().callEvent(new PlayerQuitEvent(player));
            server.removePlayer(player);
        } else if (words[0].equals("op")) {
            player.setOp(true);
        } else if (words[0].equals("grant") && words.length == 3) {
            player.addPermission(words[2]);
        } else if (words[0].equals("wear") && words.length == 4) {
            wear(player, words[2], item(words[3]));
        } else if (words[0].equals("hold") && words.length == 3) {
            player.getInventory().setItemInHand(item(words[2]));
            server.getPluginManager().callEvent(new PlayerItemHeldEvent(player));
        } else if (words[0].equals("move") && words.length == 5) {
            player.setLocation(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4])));
        } else {
            out.println("Unknown console line: " + line);
        }
        return true;
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * An empty hand or slot for type id 0.
     */
    private static ItemStack item(String typeId) {
        int id = Integer.parseInt(typeId);
        return id == 0 ? null : new ItemStack(id);
    }

    private void wear(Player player, String slot, ItemStack item) {
        PlayerInventory inventory = player.getInventory();
        switch (slot) {
        case "helmet":
            inventory.setHelmet(item);
            break;
        case "chestplate":
            inventory.setChestplate(item);
            break;
        case "leggings":
            inventory.setLeggings(item);
            break;
        case "boots":
            inventory.setBoots(item);
            break;
        default:
            out.println("Unknown armour slot: " + slot);
            return;
        }
        server.getPluginManager().callEvent(new InventoryClickEvent(player, InventoryType.SlotType.ARMOR));
    }

    /**
     * Hands "/label args..." to the plug-in's command; an exception is logged and the sender told, as a server does.
     */
    private void dispatch(CommandSender sender, String[] words, int start) {
        String label = words[start].substring(1);
        String[] args = Arrays.copyOfRange(words, start + 1, words.length);
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, args);
        } catch (RuntimeException e) {
            logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        ConsoleServer consoleServer = new ConsoleServer(new File("."), System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            if (!consoleServer.handle(line)) {
                return;
            }
        }
        consoleServer.stop();
    }
}
