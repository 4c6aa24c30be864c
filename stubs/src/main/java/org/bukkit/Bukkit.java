// Stand-in for the plug-in API's entry point: it hands out the running stand-in server.
package org.bukkit;

public class Bukkit {
  static Server server;

  public static Server getServer() { return server; }
}
