// Stand-in for Minecraft's Registry (class_2378): entries by Identifier; a defaulted registry answers its
// default for an unknown id. Registering a BlockItem links it to its block, as Fabric API does.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

public final class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Supplier<T> defaultEntry;

    class_2378(Supplier<T> defaultEntry) {
        this.defaultEntry = defaultEntry;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        registry.entries.put(id, entry);
        if (entry instanceof class_1747 blockItem) {
            class_1792.BLOCK_ITEMS.put(blockItem.block, blockItem);
        }
        return entry;
    }

    public T method_10223(@Nullable class_2960 id) {
        T entry = id == null ? null : entries.get(id);
        return entry == null && defaultEntry != null ? defaultEntry.get() : entry;
    }

    public class_2960 getId(T entry) {
        return entries.entrySet().stream().filter(e -> e.getValue() == entry).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
