// Stand-in for Minecraft's StateManager (class_2689): its Builder collects a block's properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_2689 {
    private class_2689() {
    }

    public static final class class_2690<O, S> {
        final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            this.properties.addAll(List.of(properties));
            return this;
        }
    }
}
