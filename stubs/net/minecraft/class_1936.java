// Stand-in for Minecraft's WorldAccess (class_1936): scheduled ticks and sounds.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_1936 extends class_4538 {
    void method_39279(class_2338 pos, class_2248 block, int delay);

    void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);
}
