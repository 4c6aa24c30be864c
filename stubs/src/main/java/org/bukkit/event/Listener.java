// Stand-in for the plug-in API's listener.
package org.bukkit.event;

public interface Listener {}
