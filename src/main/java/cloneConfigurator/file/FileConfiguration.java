/*
 * Root of a configuration tree (null parent, empty name) whose subclasses render it through
 * saveToString; save writes that text as UTF-8 after creating missing parent folders.
 */
package cloneConfigurator.file;

import cloneConfigurator.ConfigurationSection;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class FileConfiguration extends ConfigurationSection {

	protected FileConfiguration() {
		super(null, "");
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null)
			folder.mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
