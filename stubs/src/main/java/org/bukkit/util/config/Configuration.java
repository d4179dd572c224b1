// Stand-in for Bukkit's YAML configuration: one file, read and written with SnakeYAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
	private final File file;
	private Map<String, Object> root = new LinkedHashMap<>();

	public Configuration(File file) {
		this.file = file;
	}

	/**
	 * A missing or unreadable file throws here, unlike Bukkit's load, which falls back to an empty
	 * configuration.
	 */
	public void load() {
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<String, Object> read = new Yaml().load(in);
			// A file that is empty or all comments has no keys.
			root = read == null ? new LinkedHashMap<>() : read;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Keys are flat here, unlike Bukkit, which also reads dotted paths into nested sections.
	 */
	public String getString(String key, String def) {
		Object value = root.get(key);
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String key, boolean def) {
		return root.get(key) instanceof Boolean value ? value : def;
	}

	public void setProperty(String key, Object value) {
		root.put(key, value);
	}
}
