package mc.trexsmc;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class JumpSlimeTest {
  static final String PREFIX = "\u00a78[\u00a7aJumpSlime\u00a78]";
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  Server server;

  void start() throws Exception { server = new Server(new File("target/classes"), folder.getRoot()); }

  String[] run(String... lines) {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(buffer, true));
    try { for (String line : lines) server.line(line); } finally { System.setOut(out); }
    // An empty capture must give an empty array, because splitting "" would give one empty string
    // and break the length checks; \R splits on any kind of line break.
    return buffer.toString().isEmpty() ? new String[0] : buffer.toString().split("\\R");
  }

  File config() { return new File(folder.getRoot(), "config.yml"); }

  void edit(String from, String to) throws IOException {
    String text = new String(Files.readAllBytes(config().toPath()));
    // Fails the test when the text is absent, so a changed default can't turn the edit into a
    // silent no-op.
    assertTrue(text.contains(from));
    Files.write(config().toPath(), text.replace(from, to).getBytes());
  }

  Collection<Object> values() throws IOException {
    // SnakeYAML keeps mappings in file order, so the list equality at the first test depends on
    // the order in which the plug-in saved its keys.
    try (Reader in = new FileReader(config())) { return new ArrayList<>(new Yaml().<Map<String, Object>>load(in).values()); }
  }

  @Test
  public void startWritesDefaultsAndKeepsEdits() throws Exception {
    start();
    // The defaults appear in save order, which shows the first start wrote every default into the
    // file.
    assertEquals(Arrays.asList("&8[&aJumpSlime&8]", "&aConfig reloaded.", "&cYou do not have permission.", "&eUsage: /jumpslime reload", true, 165, "SLIME", "SLIME_WALK"), values());
    // Only the saved file changes here; the second start must read 133 instead of rewriting 165
    // over it.
    edit(": 165", ": 133");
    start();
    assertTrue(values().contains(133));
    assertFalse(values().contains(165));
  }

  @Test
  public void commands() throws Exception {
    start();
    run("join Steve op", "join Alex");
    edit("Config reloaded.", "Edited reload");
    edit("Usage: /jumpslime reload", "Edited usage");
    // Alex is not op, so the reload is refused, and the usage line still shows the old text
    // because no reload has run since the edit.
    String[] denied = run("Alex /jumpslime reload", "Alex /jumpslime");
    assertTrue(denied[0].startsWith("Alex: " + PREFIX) && denied[0].endsWith("\u00a7cYou do not have permission."));
    assertTrue(denied[1].endsWith("\u00a7eUsage: /jumpslime reload"));
    assertEquals(2, denied.length);
    // The mixed-case label still finds the command, and the edited texts show only after this
    // reload.
    String[] reloaded = run("Steve /JumpSlime reload", "Steve /jumpslime");
    assertTrue(reloaded[0].startsWith("Steve: " + PREFIX) && reloaded[0].endsWith("\u00a7aEdited reload"));
    assertTrue(reloaded[1].endsWith("\u00a7eEdited usage"));
    // A line with no player name and no slash goes to the console sender.
    assertTrue(run("jumpslime")[0].startsWith("console: " + PREFIX));
  }

  @Test
  public void jumpPad() throws Exception {
    start();
    // Stepping sets the block under Steve at 0.5 64 0.5, which is 0 63 0, to the given id and
    // fires the move event.
    String[] jump = run("join Steve op", "join Alex", "step Steve 165");
    assertEquals("effect SLIME at 0.5 64.0 0.5", jump[0]);
    assertEquals("Steve: sound SLIME_WALK", jump[1]);
    assertTrue(jump[2].matches("Steve: velocity 0\\.0 (1\\.0|1\\.5|2\\.0|2\\.5|0\\.7) 0\\.0"));
    // Alex is not op and id 1 is not the configured id, so neither line prints anything.
    assertEquals(0, run("step Alex 165", "step Steve 1").length);
    // The only boolean in the file is the enabled flag.
    edit(": true", ": false");
    run("Steve /jumpslime reload");
    assertEquals(0, run("step Steve 165").length);
  }

  @Test
  public void unknownEffectIsReportedAndServerReadsOn() throws Exception {
    start();
    // Matching the newline keeps SLIME_WALK unchanged.
    edit(": SLIME\n", ": NOPE\n");
    start();
    String[] lines = run("join Steve op", "step Steve 165", "Steve /jumpslime");
    assertTrue(lines[0].contains("IllegalArgumentException"));
    assertTrue(lines[1].endsWith("\u00a7eUsage: /jumpslime reload"));
  }
}
