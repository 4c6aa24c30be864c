// Stand-in for the plug-in API's chat colours: turns an alternate colour code into the section sign.
package org.bukkit;

public class ChatColor {
  public static String translateAlternateColorCodes(char altChar, String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i + 1 < chars.length; i++) {
      if (chars[i] == altChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) >= 0) chars[i] = '\u00A7';
    }
    return new String(chars);
  }
}
