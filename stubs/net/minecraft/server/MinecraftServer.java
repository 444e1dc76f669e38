// Stand-in for Minecraft's MinecraftServer: the save folder the host gives, the players, the overworld and the
// advancements. tick() is the game's server tick followed by Fabric's END_SERVER_TICK.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    /** Receives what players, the console and the world would see. */
    public final Consumer<String> out;
    private final Path saveFolder;
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final class_3218 overworld;

    public MinecraftServer(Path saveFolder, Consumer<String> out) {
        this.saveFolder = saveFolder;
        this.out = out;
        this.overworld = new class_3218(this);
    }

    public Path method_27050(class_5218 path) {
        return saveFolder.resolve(path.relativePath).normalize();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_2989 method_3851() {
        return advancementLoader;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
