// Stand-in for the plug-in API's sounds.
package org.bukkit;

public enum Sound { SLIME_WALK }
