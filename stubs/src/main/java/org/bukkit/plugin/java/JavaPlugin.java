// Stand-in for the plug-in API's plug-in: its config.yml in its data folder, and its declared commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin implements CommandExecutor {
  public File dataFolder;
  public final Map<String, Command> commands = new HashMap<>();
  FileConfiguration config;

  File configFile() { return new File(dataFolder, "config.yml"); }

  public FileConfiguration getConfig() {
    if (config == null) reloadConfig();
    return config;
  }

  /**
   * Unlike Bukkit, this stub takes no defaults from a config.yml packed with the plug-in; only the
   * file in the data folder is read.
   */
  public void reloadConfig() {
    if (config == null) config = new FileConfiguration();
    config.load(configFile());
  }

  public void saveConfig() {
    dataFolder.mkdirs();
    getConfig().save(configFile());
  }

  public Command getCommand(String name) { return commands.get(name.toLowerCase()); }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
