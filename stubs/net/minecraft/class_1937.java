// Stand-in for Minecraft's World (class_1937): block states in a map (air elsewhere) and the game time.
// setBlockState without flag 16 asks the six neighbours for method_9559 and stores what they return.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class class_1937 implements class_1936 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Consumer<String> out;
    protected long time;

    protected class_1937(boolean isClient, Consumer<String> out) {
        this.field_9236 = isClient;
        this.out = out;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Only neighbour shape updates are done here, for any position; flag 1's neighbour
     * notifications, block entities and the world's height limits are not handled, unlike the
     * game.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return setBlockState(pos, state, flags, 512);
    }

    private boolean setBlockState(class_2338 pos, class_2680 state, int flags, int depth) {
        if (method_8320(pos).equals(state)) {
            return false;
        }
        if (state.method_27852(class_2246.field_10124)) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        if ((flags & 16) == 0 && depth > 0) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighborPos = pos.offset(direction);
                class_2680 neighborState = method_8320(neighborPos);
                class_2680 updated = neighborState.getStateForNeighborUpdate(direction.opposite(), state, this, neighborPos, pos);
                if (!updated.equals(neighborState)) {
                    setBlockState(neighborPos, updated, flags, depth - 1);
                }
            }
        }
        return true;
    }

    public long method_8510() {
        return time;
    }

    /**
     * Fixed at 320 here; the game takes it from the dimension.
     */
    @Override
    public int method_31600() {
        return 320;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        report("sound " + sound.id() + " at " + pos + " (" + category.name + ", volume " + volume + ", pitch " + pitch + ")");
    }

    void report(String event) {
        out.accept("[world] " + event);
    }
}
