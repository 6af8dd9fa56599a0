// Stand-in for the Bukkit 1.8 API: MemorySection, a section of values under dotted paths, falling back to the root's
// defaults. As Bukkit does, a null path throws and the empty path is the section itself.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final MemoryConfiguration root;
    private final String fullPath;

    protected MemorySection() {
        this.root = (MemoryConfiguration) this;
        this.fullPath = "";
    }

    protected MemorySection(MemorySection parent, String path) {
        this.root = parent.root;
        this.fullPath = parent.fullPath.isEmpty() ? path : parent.fullPath + "." + path;
    }

    private static String check(String path) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        return path;
    }

    private ConfigurationSection defaultSection() {
        MemoryConfiguration defaults = root.getDefaults();
        if (defaults == null) {
            return null;
        }
        return fullPath.isEmpty() ? defaults : defaults.getConfigurationSection(fullPath);
    }

    protected Object getDefault(String path) {
        MemoryConfiguration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(fullPath.isEmpty() ? path : fullPath + "." + path);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<String>(getValues(deep).keySet());
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        ConfigurationSection defaults = defaultSection();
        if (root.options().copyDefaults() && defaults != null && defaults != this) {
            result.putAll(defaults.getValues(deep));
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (Map.Entry<String, Object> c : ((ConfigurationSection) e.getValue()).getValues(true).entrySet()) {
                    result.put(e.getKey() + "." + c.getKey(), c.getValue());
                }
            }
        }
        return result;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Bukkit's isSet, when copyDefaults is on, answers as contains does and so counts values
        // found only in the defaults; this stub ignores copyDefaults and counts only values set in
        // this configuration.
        return get(path, null) != null;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(check(path)));
    }

    @Override
    public Object get(String path, Object def) {
        if (check(path).isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        if (child instanceof ConfigurationSection) {
            return ((ConfigurationSection) child).get(path.substring(dot + 1), def);
        }
        return def;
    }

    @Override
    public void set(String path, Object value) {
        // An empty path is stored under the key "" here, whereas Bukkit rejects it with an
        // IllegalArgumentException.
        int dot = check(path).indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else if (value instanceof Map) {
                MemorySection section = new MemorySection(this, path);
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    section.set(String.valueOf(e.getKey()), e.getValue());
                }
                map.put(path, section);
            } else {
                map.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        if (!(child instanceof MemorySection)) {
            child = new MemorySection(this, key);
            map.put(key, child);
        }
        ((MemorySection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public void addDefault(String path, Object value) {
        String full = fullPath.isEmpty() ? path : fullPath + "." + path;
        if (root.getDefaults() == null) {
            root.setDefaults(new MemoryConfiguration());
        }
        root.getDefaults().set(full, value);
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value == null) {
            // When only the defaults hold a section at this path, this stub returns that defaults
            // section itself, so writes through it change the defaults; Bukkit instead creates and
            // returns a new empty section in this configuration.
            value = getDefault(path);
        }
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(check(path));
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        Object def = getDefault(check(path));
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public long getLong(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    @Override
    public double getDouble(String path) {
        Object def = getDefault(check(path));
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(check(path));
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<Integer>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof Number) {
                    result.add(((Number) o).intValue());
                } else if (o instanceof String) {
                    try {
                        result.add(Integer.valueOf((String) o));
                    } catch (NumberFormatException ex) {
                        // skipped, as Bukkit does
                    }
                } else if (o instanceof Character) {
                    result.add((int) (Character) o);
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "']";
    }
}
