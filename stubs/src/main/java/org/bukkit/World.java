// Stand-in for the plug-in API's world: block type ids by position; effects print on the console.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
  public final Map<String, Integer> typeIds = new HashMap<>();

  public World spigot() { return this; }

  public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
    System.out.println("effect " + effect + " at " + location.x + " " + location.y + " " + location.z);
  }
}
