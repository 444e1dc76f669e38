// Stand-in for Minecraft's ServerWorld (class_3218): advances the time and runs scheduled block ticks when due.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class class_3218 extends class_1937 {
    private record ScheduledTick(class_2338 pos, class_2248 block, long due) {
    }

    private final List<ScheduledTick> scheduled = new ArrayList<>();

    public class_3218(MinecraftServer server) {
        super(false, server.out);
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        // As in the game, a tick already queued for this position and block is not queued twice.
        if (scheduled.stream().noneMatch(tick -> tick.pos().equals(pos) && tick.block() == block)) {
            scheduled.add(new ScheduledTick(pos.method_10062(), block, time + delay));
        }
    }

    public void tick() {
        time++;
        List<ScheduledTick> due = scheduled.stream().filter(tick -> tick.due() <= time).toList();
        scheduled.removeAll(due);
        for (ScheduledTick tick : due) {
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) {
                tick.block().method_9588(state, this, tick.pos(), null);
            }
        }
    }
}
