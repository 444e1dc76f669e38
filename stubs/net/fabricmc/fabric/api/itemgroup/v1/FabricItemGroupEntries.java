// Stand-in for Fabric API's FabricItemGroupEntries: a creative tab's stacks; addBefore appends when the anchor
// is absent.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1935;

public final class FabricItemGroupEntries {
    private final List<class_1799> stacks;

    public FabricItemGroupEntries(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public void addBefore(class_1935 beforeFirst, class_1935... newItems) {
        int index = 0;
        while (index < stacks.size() && stacks.get(index).item != beforeFirst.method_8389()) {
            index++;
        }
        for (class_1935 item : newItems) {
            stacks.add(index++, new class_1799(item));
        }
    }
}
