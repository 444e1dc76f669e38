// Stand-in for Minecraft's DrawContext (class_332): hands each draw call to the host, and reports a texture that
// is not among the resources as missing.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Every draw only logs a line, so nothing is rendered or clipped to width and height.
 */
public final class class_332 {
    private final int width;
    private final int height;
    private final Consumer<String> out;
    private final class_4587 matrices;

    public class_332(int width, int height, Consumer<String> out) {
        this.width = width;
        this.height = height;
        this.out = out;
        this.matrices = new class_4587(out);
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The raw path is looked up under assets/namespace/, so the texture's path must carry its
        // own folder and extension.
        String resource = "assets/" + texture.namespace() + "/" + texture.path();
        boolean present = class_332.class.getClassLoader().getResource(resource) != null;
        out.accept("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height + (present ? "" : " MISSING"));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.accept(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        out.accept(String.format("text \"%s\" at %d,%d #%08X", text, x, y, color));
        return x + renderer.method_1727(text);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_25303(renderer, string, centerX - renderer.method_1727(string) / 2, y, color);
    }
}
