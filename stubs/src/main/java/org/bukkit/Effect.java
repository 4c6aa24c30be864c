// Stand-in for the plug-in API's effects.
package org.bukkit;

public enum Effect { SLIME }
