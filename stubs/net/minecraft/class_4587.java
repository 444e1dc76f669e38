// Stand-in for Minecraft's MatrixStack (class_4587): each call goes to the host.
package net.minecraft;

import java.util.function.Consumer;

public final class class_4587 {
    private final Consumer<String> out;

    class_4587(Consumer<String> out) {
        this.out = out;
    }

    public void method_22903() {
        out.accept("push");
    }

    public void method_22909() {
        out.accept("pop");
    }

    public void method_46416(float x, float y, float z) {
        out.accept("translate " + x + " " + y + " " + z);
    }
}
