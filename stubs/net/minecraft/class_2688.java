// Stand-in for Minecraft's State (class_2688): an owner plus an immutable map of property values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds an owner and a fixed map of property values. Each set call builds a new state through
 * create, and equality compares owner identity and values, where the game hands back one shared
 * instance for each combination.
 */
public abstract class class_2688<O, S> {
    protected final O owner;
    private final Map<class_2769<?>, Comparable<?>> entries;

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> entries) {
        this.owner = owner;
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + this);
        }
        return (T) entries.get(property);
    }

    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist in " + owner);
        }
        if (!property.values().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value + " on " + owner);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(entries);
        changed.put(property, value);
        return create(owner, changed);
    }

    /** The value's name of the property with this name, or null when the state has no such property. */
    public String valueName(String propertyName) {
        return entries.entrySet().stream().filter(entry -> entry.getKey().name().equals(propertyName))
            .map(entry -> class_2769.valueName(entry.getValue())).findFirst().orElse(null);
    }

    protected abstract S create(O owner, Map<class_2769<?>, Comparable<?>> entries);

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2688<?, ?> state && state.owner == owner && state.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + entries.hashCode();
    }

    @Override
    public String toString() {
        return owner + (entries.isEmpty() ? "" : entries.entrySet().stream()
            .map(entry -> entry.getKey().name() + "=" + class_2769.valueName(entry.getValue()))
            .collect(Collectors.joining(",", "[", "]")));
    }
}
