/*
 * Reads YAML with SnakeYAML into a section tree and writes it back. loadConfiguration parses to
 * plain maps, and fill copies them in, turning every key into a string and every nested map into a
 * child section; saveToString reverses this through toMap and dumps in block style. A missing
 * file, or a document whose top level is not a mapping, yields an empty configuration.
 */
package cloneConfigurator.file;

import cloneConfigurator.ConfigurationSection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		try (InputStream is = new FileInputStream(file)) {
			return loadConfiguration(is);
		} catch (FileNotFoundException ex) {
			return new YamlConfiguration();
		} catch (IOException ex) {
			// Only a missing file is tolerated; any other read error surfaces as
			// IllegalStateException.
			throw new IllegalStateException(ex);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream is) {
		YamlConfiguration config = new YamlConfiguration();
		Reader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
		Object data = new Yaml().load(reader);
		if (data instanceof Map)
			fill(config, (Map<?, ?>) data);
		return config;
	}

	// Ключи-числа (1:) становятся строками, вложенные словари - ветками
	private static void fill(ConfigurationSection cs, Map<?, ?> data) {
		for (Map.Entry<?, ?> e : data.entrySet()) {
			String key = String.valueOf(e.getKey());
			if (e.getValue() instanceof Map)
				fill(cs.createSection(key), (Map<?, ?>) e.getValue());
			else
				cs.set(key, e.getValue());
		}
	}

	private static Map<String, Object> toMap(ConfigurationSection cs) {
		Map<String, Object> out = new LinkedHashMap<>();
		for (String key : cs.getKeys(false)) {
			Object value = cs.get(key);
			out.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
		}
		return out;
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setAllowUnicode(true);
		return new Yaml(options).dump(toMap(this));
	}
}
