// Stand-in for the game server: loads one plug-in as a server does, then reads console lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import org.bukkit.block.BlockFace;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  public final JavaPlugin plugin;
  final World world = new World();
  final Map<String, Player> players = new HashMap<>();
  final Map<Method, Listener> moveHandlers = new LinkedHashMap<>();
  final CommandSender console = new CommandSender() {
    public void sendMessage(String message) { System.out.println("console: " + message); }

    public boolean hasPermission(String name) { return true; }
  };

  // path: a jar or classes folder; a null dataFolder is the one beside it named after the plug-in.
  public Server(File path, File dataFolder) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] { path.toURI().toURL() }, Server.class.getClassLoader());
    Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
    plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
    plugin.dataFolder = dataFolder != null ? dataFolder : new File(path.getAbsoluteFile().getParentFile(), (String) description.get("name"));
    for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) plugin.commands.put(name.toString().toLowerCase(), new Command(plugin));
    Bukkit.server = this;
    plugin.onEnable();
  }

  public Server getPluginManager() { return this; }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for (Method method : listener.getClass().getMethods()) {
      // Only PlayerMoveEvent handlers are kept here, whereas Bukkit registers handlers for every
      // event type.
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerMoveEvent.class) moveHandlers.put(method, listener);
    }
  }

  public void line(String line) {
    String[] words = line.trim().split(" +");
    try {
      if (words[0].equals("join")) {
        players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op"), new Location(world, 0.5, 64, 0.5)));
      } else if (words[0].equals("step")) {
        Player player = players.get(words[1]);
        player.getLocation().getBlock().getRelative(BlockFace.DOWN).setTypeId(Integer.parseInt(words[2]));
        PlayerMoveEvent event = new PlayerMoveEvent(player);
        // An exception from one handler ends this loop, so later handlers are skipped, whereas
        // Bukkit logs the error and goes on to the rest.
        for (Map.Entry<Method, Listener> handler : moveHandlers.entrySet()) handler.getKey().invoke(handler.getValue(), event);
      } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
        words[1] = words[1].substring(1);
        command(players.get(words[0]), words, 1);
      } else {
        command(console, words, 0);
      }
    } catch (Exception e) {
      System.out.println(e instanceof InvocationTargetException ? e.getCause() : e);
    }
  }

  void command(CommandSender sender, String[] words, int label) {
    Command command = plugin.getCommand(words[label]);
    if (command == null) sender.sendMessage("Unknown command.");
    else if (!command.executor.onCommand(sender, command, words[label], Arrays.copyOfRange(words, label + 1, words.length))) sender.sendMessage("/" + words[label]);
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File(args[0]), null);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null;) server.line(line);
    server.plugin.onDisable();
  }
}
