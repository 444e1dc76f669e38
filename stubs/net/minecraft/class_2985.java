// Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): which advancements a player has done.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_2985 {
    private final Set<class_2960> done = new HashSet<>();

    public class_167 method_12882(class_8779 advancement) {
        return new class_167(done.contains(advancement.comp_1919()));
    }

    public void complete(class_8779 advancement) {
        done.add(advancement.comp_1919());
    }
}
