// Stand-in for the plug-in API's command: one that plugin.yml declares, and who runs it.
package org.bukkit.command;

public class Command {
  public CommandExecutor executor;

  public Command(CommandExecutor executor) { this.executor = executor; }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
