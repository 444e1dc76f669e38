// Stand-in for Minecraft's MinecraftClient (class_310): one instance with its options, player, screen, text
// renderer and connection. render() draws the HUD and then the open screen, as the game's frame does.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Fixed 480 by 320 window. connect and disconnect set or clear the player and the connection
 * together.
 */
public final class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_746 field_1724;
    public class_437 field_1755;
    private class_634 networkHandler;
    public final int width = 480;
    public final int height = 320;

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /**
     * Runs the task at once on the calling thread, where the game queues it when called off its
     * own thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    public void connect(class_3222 serverPlayer) {
        field_1724 = new class_746(serverPlayer.method_7334());
        networkHandler = new class_634(serverPlayer);
    }

    public void disconnect() {
        field_1724 = null;
        field_1755 = null;
        networkHandler = null;
    }

    public void render(class_332 context, int mouseX, int mouseY) {
        if (field_1724 != null) {
            HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        }
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        }
    }
}
