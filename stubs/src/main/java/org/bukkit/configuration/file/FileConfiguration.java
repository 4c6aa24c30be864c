// Stand-in for the plug-in API's config file: flat keys in block-style YAML, with defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  final Map<String, Object> defaults = new LinkedHashMap<>();
  final Map<String, Object> values = new LinkedHashMap<>();
  boolean copyDefaults;

  public FileConfiguration options() { return this; }

  public FileConfiguration copyDefaults(boolean value) { copyDefaults = value; return this; }

  public void addDefault(String path, Object value) { defaults.put(path, value); }

  Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }

  public String getString(String path) { return get(path) == null ? null : get(path).toString(); }

  public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

  public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }

  public void load(File file) {
    values.clear();
    // A missing file leaves only the defaults in this stub, whereas Bukkit's load(File) throws
    // FileNotFoundException.
    if (file.exists()) try (Reader in = new FileReader(file)) {
      Map<String, Object> map = new Yaml().load(in);
      if (map != null) values.putAll(map);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void save(File file) {
    Map<String, Object> out = new LinkedHashMap<>(values);
    if (copyDefaults) defaults.forEach(out::putIfAbsent);
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try (Writer writer = new FileWriter(file)) {
      new Yaml(options).dump(out, writer);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
