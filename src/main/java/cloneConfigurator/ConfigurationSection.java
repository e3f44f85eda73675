/*
 * Holds configuration as a tree of insertion-ordered maps addressed by dot-separated paths. Every
 * path operation goes through sectionOf, which walks one child section per segment and creates
 * missing ones on demand, so get, set and createSection all act on the map of the branch that
 * holds the last key. The typed is/get helpers wrap get with an instanceof check and fall back to
 * null, false or 0 when a value is missing or has another type.
 */
package cloneConfigurator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Ветка конфигурации: ключи в порядке файла, пути через точку (force.id-data).
 */
public class ConfigurationSection {
	/**
	 * Insertion order is kept, so getKeys and saved output list keys in the order they were added
	 * or loaded.
	 */
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final ConfigurationSection parent;
	private final String name;

	protected ConfigurationSection(ConfigurationSection parent, String name) {
		this.parent = parent;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ConfigurationSection getParent() {
		return parent;
	}

	/**
	 * Follows parent links upward; a section with a null parent, such as a FileConfiguration, is
	 * its own root.
	 */
	public ConfigurationSection getRoot() {
		return parent == null ? this : parent.getRoot();
	}

	/**
	 * With deep, child keys get their section's name as prefix: {a:{b:1}, c:2} gives a, a.b, c,
	 * with each section key before its children.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof ConfigurationSection)
				for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true))
					keys.add(e.getKey() + "." + sub);
		}
		return keys;
	}

	// Ветка, в которой лежит последний ключ пути; create - создавать недостающие ветки
	private ConfigurationSection sectionOf(String path, boolean create) {
		// Consumes one segment per call: for a.b.c it enters a, then b, and returns b. A
		// non-section value in the way gives null, or with create is replaced by a new empty
		// section.
		int dot = path.indexOf('.');
		if (dot < 0)
			return this;
		String key = path.substring(0, dot);
		Object sub = map.get(key);
		if (!(sub instanceof ConfigurationSection)) {
			if (!create)
				return null;
			sub = createSection(key);
		}
		return ((ConfigurationSection) sub).sectionOf(path.substring(dot + 1), create);
	}

	private static String lastKey(String path) {
		// Without a dot, lastIndexOf gives -1 and the whole path is returned; force.id-data gives
		// id-data.
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path) {
		ConfigurationSection cs = sectionOf(path, false);
		return cs == null ? null : cs.map.get(lastKey(path));
	}

	public void set(String path, Object value) {
		// Only a non-null value creates missing branches, so removing under an absent path changes
		// nothing.
		ConfigurationSection cs = sectionOf(path, value != null);
		if (cs == null)
			return;
		if (value == null)
			cs.map.remove(lastKey(path));
		else
			cs.map.put(lastKey(path), value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection cs = sectionOf(path, true);
		// Whatever was stored at the path is replaced, including an existing section and its
		// contents.
		ConfigurationSection created = new ConfigurationSection(cs, lastKey(path));
		cs.map.put(lastKey(path), created);
		return created;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public String getString(String path) {
		Object value = get(path);
		return value instanceof String ? (String) value : null;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}

	public boolean isLong(String path) {
		return get(path) instanceof Long;
	}

	public boolean isDouble(String path) {
		return get(path) instanceof Double;
	}

	public int getInt(String path) {
		Object value = get(path);
		// Any Number is narrowed, so 2.7 gives 2 and a Long beyond int range keeps only its low 32
		// bits.
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	// Копия списка строками: вызывающий дополняет её и кладёт обратно через set
	public List<String> getList(String path) {
		Object value = get(path);
		if (!(value instanceof List))
			return null;
		List<String> list = new ArrayList<>();
		// String.valueOf turns numbers into text and a null element into the string null.
		for (Object o : (List<?>) value)
			list.add(String.valueOf(o));
		return list;
	}
}
