// Stand-in for the plug-in API's player: an operator holds every permission; what it gets prints.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
  final String name;
  final boolean op;
  final Location location;
  Vector velocity = new Vector(0, 0, 0);

  public Player(String name, boolean op, Location location) { this.name = name; this.op = op; this.location = location; }

  public void sendMessage(String message) { System.out.println(name + ": " + message); }

  /**
   * Any permission name gets the op flag here, whereas Bukkit also weighs granted permissions and
   * each permission's default.
   */
  public boolean hasPermission(String permission) { return op; }

  public Location getLocation() { return location; }

  public World getWorld() { return location.getWorld(); }

  public Vector getVelocity() { return velocity; }

  public void setVelocity(Vector velocity) {
    this.velocity = velocity;
    System.out.println(name + ": velocity " + velocity.getX() + " " + velocity.getY() + " " + velocity.getZ());
  }

  public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println(name + ": sound " + sound); }
}
