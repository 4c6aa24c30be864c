/*
 * Bounces players that walk on a configured block type: on each move, if a config switch is on,
 * the block under the player matches a configured numeric type id and the player holds a
 * permission, it plays a configured effect and sound and sets a random upward velocity. A command
 * handler lets permitted players reload the config. Each config key, permission and command name
 * is stored as a byte array and turned into a string at runtime by decode. decode packs the bytes
 * into ints, runs a 32-round decipher with a key that initKey builds once from a fixed long, then
 * rebuilds the text using a byte count held in the first word.
 */
package mc.trexsmc;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class JumpSlime
extends JavaPlugin
implements Listener
{
  /**
   * Equals ROUNDS times delta modulo 2^32, so subtracting delta once per round brings the running
   * sum back to zero after the last round.
   */
  private static final int cipherSum = -957401312;
  /**
   * Shared by every decode call; stays null until the first decode runs initKey.
   */
  private static int[] key;
  private static final int ROUNDS = 32;
  private static final int delta = -1640531527;
  
  public void onEnable()
  {
    // Registering this plugin as a listener is what routes PlayerMoveEvent to Move.
    Bukkit.getServer().getPluginManager().registerEvents(this, this);
    // The same encoded key is read back as the message prefix in onCommand, so changing this
    // default changes every reply's prefix.
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94 }), "&8[&aJumpSlime&8]");
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 24, -67, -54, -84, -101, -20, 61, 10, 88, 117, -65, 98, 85, -41, 81, 118, -101, 61, -79, 77, -9, -47, 59, 31, 95 }), "&aConfig reloaded.");
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 20, -67, -54, -84, -101, -20, 61, 10, 88, -54, -106, -78, 126, -75, 34, -100, 58, 55, 28, 59, -109, -65, -10, 97, -57 }), "&cYou do not have permission.");
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 19, -67, -54, -84, -101, -20, 61, 10, 88, -83, 9, -100, 71, 44, -65, -85, -127, 29, -114, -9, -36, -71, 46, -16, 80 }), "&eUsage: /jumpslime reload");
    // The same byte array is used as the on/off switch in Move and as the command name in
    // onCommand.
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 9, 127, -62, 101, 97, 84, -40, 24, 1, -92, 97, -7, 52, 15, 39, -49, 106 }), true);
    // Move compares this number with the numeric type id of the block under the player.
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 11, 49, -8, -39, 105, 48, 3, -128, 60, -35, -52, 83, 69, 100, 93, 105, -84 }), 165);
    // Stored as a name and parsed with Effect.valueOf in Move; a name that is not an Effect
    // constant makes valueOf throw there.
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 10, 97, 51, -58, 68, -26, -22, -63, 90, 92, -13, 64, -21, -122, 48, 93, 26 }), "SLIME");
    getConfig().addDefault(decode(new byte[] { 0, 0, 0, 9, -30, 14, 57, 87, 26, -58, -123, 9, 70, -16, -70, 15, -18, 2, 30, 91 }), "SLIME_WALK");
    // copyDefaults copies the defaults above into the live config, so saveConfig writes any
    // missing keys to the file.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
  
  public void onDisable() {}
  
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    getCommand(decode(new byte[] { 0, 0, 0, 9, 127, -62, 101, 97, 84, -40, 24, 1, -92, 97, -7, 52, 15, 39, -49, 106 })).setExecutor(this);
    if ((label.equalsIgnoreCase(decode(new byte[] { 0, 0, 0, 9, 127, -62, 101, 97, 84, -40, 24, 1, -92, 97, -7, 52, 15, 39, -49, 106 }))) && ((sender instanceof Player)))
    {
      // With no arguments the player gets the usage text; a first argument that does not match the
      // decoded subcommand gets no reply.
      if (args.length >= 1)
      {
        String arg = args[0];
        if (arg.equalsIgnoreCase(decode(new byte[] { 0, 0, 0, 6, -76, 43, -46, 52, 97, -60, 19, 95 })))
        {
          if (sender.hasPermission(decode(new byte[] { 0, 0, 0, 16, 127, -62, 101, 97, 84, -40, 24, 1, 3, 5, -66, -99, -43, -95, 35, -113 })))
          {
            // reloadConfig reads the file from disk first, and saveConfig then writes it back,
            // including any defaults that were missing.
            reloadConfig();
            saveConfig();
            // The reply is the configured prefix, then a decoded separator, then the configured
            // text, with & colour codes turned into chat colours.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(decode(new byte[] { 0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94 })) + decode(new byte[] { 0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7 }) + getConfig().getString(decode(new byte[] { 0, 0, 0, 24, -67, -54, -84, -101, -20, 61, 10, 88, 117, -65, 98, 85, -41, 81, 118, -101, 61, -79, 77, -9, -47, 59, 31, 95 }))));
          }
          else
          {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(decode(new byte[] { 0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94 })) + decode(new byte[] { 0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7 }) + getConfig().getString(decode(new byte[] { 0, 0, 0, 20, -67, -54, -84, -101, -20, 61, 10, 88, -54, -106, -78, 126, -75, 34, -100, 58, 55, 28, 59, -109, -65, -10, 97, -57 }))));
          }
        }
      }
      else {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(decode(new byte[] { 0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94 })) + decode(new byte[] { 0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7 }) + getConfig().getString(decode(new byte[] { 0, 0, 0, 19, -67, -54, -84, -101, -20, 61, 10, 88, -83, 9, -100, 71, 44, -65, -85, -127, 29, -114, -9, -36, -71, 46, -16, 80 }))));
      }
    }
    // Non-players get a fixed reply; players got theirs above.
    if (!(sender instanceof Player)) {
      sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(decode(new byte[] { 0, 0, 0, 6, -91, -60, 91, 74, 1, 120, 77, 94 })) + decode(new byte[] { 0, 0, 0, 3, -55, 127, 50, 30, -36, 105, 5, 7 }) + decode(new byte[] { 0, 0, 0, 48, -92, 103, 63, 6, 107, 32, -115, 22, -75, -66, 23, -9, 91, -71, -91, 44, -29, 18, 22, -127, -13, -58, 48, -65, 31, -46, -4, 118, 24, -46, 124, -80, 3, -125, -45, 21, -19, -50, 50, -99, 21, -72, 11, -22, -106, -23, -44, 39 })));
      return true;
    }
    // Returning true in every case stops Bukkit from printing the command's usage line.
    return true;
  }
  
  @EventHandler
  public void Move(PlayerMoveEvent event)
  {
    if (getConfig().getBoolean(decode(new byte[] { 0, 0, 0, 9, 127, -62, 101, 97, 84, -40, 24, 1, -92, 97, -7, 52, 15, 39, -49, 106 })))
    {
      Player player = event.getPlayer();
      // Checks the block directly below the block that holds the player's feet.
      int typeId = player.getLocation().getBlock().getRelative(BlockFace.DOWN).getTypeId();
      if (typeId == getConfig().getInt(decode(new byte[] { 0, 0, 0, 11, 49, -8, -39, 105, 48, 3, -128, 60, -35, -52, 83, 69, 100, 93, 105, -84 })))
      {
        if (player.hasPermission(decode(new byte[] { 0, 0, 0, 13, 127, -62, 101, 97, 84, -40, 24, 1, 45, 117, 114, 108, -102, 55, -12, 117 }))) {
          // Arguments are id 0, data 0, offsets of 1.0 on each axis, speed 0, 15 particles and a
          // radius of 30.
          player.getWorld().spigot().playEffect(player.getLocation(), Effect.valueOf(getConfig().getString(decode(new byte[] { 0, 0, 0, 10, 97, 51, -58, 68, -26, -22, -63, 90, 92, -13, 64, -21, -122, 48, 93, 26 }))), 0, 0, 1.0F, 1.0F, 1.0F, 0.0F, 15, 30);
        } else {
          // Players without the permission get no sound and no launch.
          return;
        }
        player.playSound(player.getLocation(), Sound.valueOf(getConfig().getString(decode(new byte[] { 0, 0, 0, 9, -30, 14, 57, 87, 26, -58, -123, 9, 70, -16, -70, 15, -18, 2, 30, 91 }))), 4.0F, 1.0F);
        // nextInt(5)+1 gives 1 to 5 with equal odds; for example 3 sets the vertical speed to 2.0
        // and keeps the current X and Z speed, while 5 gives the weakest bounce of 0.7.
        int random = new Random().nextInt(5) + 1;
        if (random == 1) {
          player.setVelocity(new Vector(player.getVelocity().getX(), 1.0D, player.getVelocity().getZ()));
        }
        if (random == 2) {
          player.setVelocity(new Vector(player.getVelocity().getX(), 1.5D, player.getVelocity().getZ()));
        }
        if (random == 3) {
          player.setVelocity(new Vector(player.getVelocity().getX(), 2.0D, player.getVelocity().getZ()));
        }
        if (random == 4) {
          player.setVelocity(new Vector(player.getVelocity().getX(), 2.5D, player.getVelocity().getZ()));
        }
        if (random == 5) {
          player.setVelocity(new Vector(player.getVelocity().getX(), 0.7D, player.getVelocity().getZ()));
        }
      }
    }
  }
  
  // Deciphers the int pairs that follow the length word at index 0, in place.
  static void decipher(int[] block)
  {
    // Index 0 holds the plain byte count and is skipped, so the array must be one word plus whole
    // pairs (odd length) or block[i+1] goes out of range.
    for (int i = 1; i < block.length; i += 2)
    {
      int u = block[i];int v = block[(i + 1)];
      int n = ROUNDS;
      for (int s = cipherSum; n-- > 0; s -= delta)
      {
        // v is changed first and u's update then uses the new v, so swapping these two lines would
        // give different output.
        v -= ((u << 4) + key[2] ^ u) + (s ^ u >>> 5) + key[3];
        u -= ((v << 4) + key[0] ^ v) + (s ^ v >>> 5) + key[1];
      }
      block[i] = u;block[(i + 1)] = v;
    }
  }
  
  public static String decode(byte[] thisBuf)
  {
    if (key == null) {
      initKey();
    }
    // The input length must be a multiple of four; otherwise packBytes would write past the end of
    // this array.
    int[] thisDigest = new int[thisBuf.length / 4];
    packBytes(thisBuf, thisDigest, 0);
    decipher(thisDigest);
    // The first word is the byte count, for example bytes 0,0,0,6 give 6, so six bytes are read
    // from words 1 and 2 and the rest of word 2 is dropped.
    byte[] decoded = unpackInts(thisDigest, 1, thisDigest[0]);
    // Uses the platform's default charset to turn the bytes into a String.
    return new String(decoded);
  }
  
  /**
   * Packs bytes big-endian, four per int, with the first byte going into the top eight bits.
   */
  static void packBytes(byte[] b, int[] blk, int start)
  {
    int blk_i = start;int i = 0;int shift = 24;
    for (blk[blk_i] = 0; i < b.length; i++)
    {
      blk[blk_i] |= (b[i] & 0xFF) << shift;
      if (shift == 0)
      {
        shift = 24;
        // The guard avoids writing past the end when the last byte fills the final word.
        if (++blk_i < blk.length) {
          blk[blk_i] = 0;
        }
      }
      else
      {
        shift -= 8;
      }
    }
  }
  
  public static byte[] longToBytes(long l)
  {
    // The first eight bytes are the long in big-endian order; the next eight are taken at shifts
    // 60 down to 4, so they straddle nibble boundaries. initKey uses all sixteen.
    return new byte[] { (byte)(l >> 56 & 0xFF), (byte)(l >> 48 & 0xFF), (byte)(l >> 40 & 0xFF), (byte)(l >> 32 & 0xFF), (byte)(l >> 24 & 0xFF), (byte)(l >> 16 & 0xFF), (byte)(l >> 8 & 0xFF), (byte)(l >> 0 & 0xFF), (byte)(l >> 60 & 0xFF), (byte)(l >> 52 & 0xFF), (byte)(l >> 44 & 0xFF), (byte)(l >> 36 & 0xFF), (byte)(l >> 28 & 0xFF), (byte)(l >> 20 & 0xFF), (byte)(l >> 12 & 0xFF), (byte)(l >> 4 & 0xFF) };
  }
  
  private static long seedValue()
  {
    return 3224252174298243567L;
  }
  
  /**
   * Reverses packBytes: reads high byte first from consecutive ints from start and stops after
   * nbytes, so padding in the last word is ignored.
   */
  static byte[] unpackInts(int[] blk, int start, int nbytes)
  {
    byte[] b = new byte[nbytes];
    int blk_i = start;int i = 0;int shift = 0;
    while (i < nbytes)
    {
      b[i] = ((byte)(blk[blk_i] >> 24 - 8 * shift & 0xFF));
      shift++;
      if (shift == 4)
      {
        shift = 0;blk_i++;
      }
      i++;
    }
    return b;
  }
  
  public static void initKey()
  {
    byte[] thisKey = seedBytes();
    key = new int[4];
    for (int i = 0, pos = 0; i < 4; pos += 4)
    {
      // Each key word is built little-endian (byte pos is the lowest byte), unlike the big-endian
      // packing of the data words; i is advanced here, in the loop body.
      key[i] = (thisKey[pos] & 0xFF | (thisKey[(pos + 1)] & 0xFF) << 8 | (thisKey[(pos + 2)] & 0xFF) << 16 | (thisKey[(pos + 3)] & 0xFF) << 24);i++;
    }
  }
  
  private static byte[] seedBytes()
  {
    return longToBytes(seedValue());
  }
}
