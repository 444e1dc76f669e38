// Stand-in for Minecraft's ServerAdvancementLoader (class_2989): the advancements that exist on the server.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps advancements by id in insertion order, and add creates any that are missing.
 */
public final class class_2989 {
    private final Map<class_2960, class_8779> advancements = new LinkedHashMap<>();

    public Collection<class_8779> method_12893() {
        return List.copyOf(advancements.values());
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }

    public class_8779 add(class_2960 id) {
        return advancements.computeIfAbsent(id, class_8779::new);
    }
}
