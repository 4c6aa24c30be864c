// Stand-in for the plug-in API's event of a player's move.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent {
  final Player player;

  public PlayerMoveEvent(Player player) { this.player = player; }

  public Player getPlayer() { return player; }
}
