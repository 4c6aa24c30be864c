// Stand-in for the plug-in API's block: a position whose type id the world holds.
package org.bukkit.block;

import org.bukkit.World;

public class Block {
  final World world;
  final int x, y, z;

  public Block(World world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

  String key() { return x + " " + y + " " + z; }

  public Block getRelative(BlockFace face) { return new Block(world, x, y + face.modY, z); }

  public int getTypeId() { return world.typeIds.getOrDefault(key(), 0); }

  public void setTypeId(int typeId) { world.typeIds.put(key(), typeId); }
}
