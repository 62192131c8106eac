// Stand-in of the host (Minecraft 1.20.1 / Forge 47): only the members the mod calls.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The options of one config file, in define order, each with its dotted path, comment, default and
 * validator; section comments are kept by path too. Reading and writing the TOML file is the loader's job.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = List.copyOf(values);
        this.comments = Collections.unmodifiableMap(new LinkedHashMap<>(comments));
    }

    /** Every value in define order. */
    public List<ConfigValue<?>> getValues() {
        // Forge returns the values as a nested config keyed by path; this stub gives a flat list
        // in define order instead.
        return values;
    }

    /** Comments of sections and values, by path. */
    public Map<List<String>, String> getComments() {
        return comments;
    }

    public String getComment(List<String> path) {
        return comments.get(path);
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            takeComment(List.copyOf(currentPath));
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, new Range<>(Integer.class, min, max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, new Range<>(Double.class, min, max)));
        }

        public ForgeConfigSpec build() {
            if (!currentPath.isEmpty()) {
                throw new IllegalStateException("build() with open sections " + currentPath);
            }
            return new ForgeConfigSpec(values, comments);
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> existing : values) {
                if (existing.getPath().equals(value.getPath())) {
                    throw new IllegalArgumentException("Config path defined twice: " + String.join(".", value.getPath()));
                }
            }
            if (!value.test(value.getDefault())) {
                throw new IllegalArgumentException("Default of " + String.join(".", value.getPath()) + " is out of range");
            }
            takeComment(value.getPath());
            values.add(value);
            return value;
        }

        private void takeComment(List<String> path) {
            if (pendingComment != null) {
                comments.put(path, pendingComment);
                pendingComment = null;
            }
        }
    }

    /** Inclusive bounds of a numeric value. */
    public static class Range<V extends Comparable<? super V>> implements Predicate<Object> {
        private final Class<V> clazz;
        private final V min;
        private final V max;

        Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        @Override
        public boolean test(Object value) {
            if (!clazz.isInstance(value)) {
                return false;
            }
            V v = clazz.cast(value);
            return v.compareTo(min) >= 0 && v.compareTo(max) <= 0;
        }
    }

    /** One option: its path, default, validator and current value (the default until loaded or set). */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Class<T> type;
        private final Predicate<Object> validator;
        private final Range<?> range;
        private volatile T value;

        ConfigValue(List<String> path, T defaultValue, Class<T> type, Range<?> range) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.type = type;
            this.range = range;
            this.validator = range != null ? range : type::isInstance;
            this.value = defaultValue;
        }

        public List<String> getPath() {
            return path;
        }

        /**
         * Returns the value held in this object, which starts at the default; Forge instead reads
         * the value from the loaded config's data.
         */
        public T get() {
            return value;
        }

        public void set(T newValue) {
            // Stores the value in this object only, with no range or type check; Forge writes it
            // into the loaded config's data.
            value = newValue;
        }

        public T getDefault() {
            return defaultValue;
        }

        public Class<T> getType() {
            return type;
        }

        /** The bounds of a numeric value, or null. */
        public Range<?> getRange() {
            return range;
        }

        /** Whether a raw value (already converted to this value's type) is acceptable. */
        public boolean test(Object raw) {
            return validator.test(raw);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue) {
            super(path, defaultValue, Boolean.class, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, Range<Integer> range) {
            super(path, defaultValue, Integer.class, range);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, Range<Double> range) {
            super(path, defaultValue, Double.class, range);
        }
    }
}
