// Stand-in for Minecraft's TextFieldWidget (class_342): text, max length, placeholder and focus. It takes typed
// characters and Backspace (259) only while focused.
package net.minecraft;

/**
 * Edits only at the end of the text, with no cursor, selection or keys other than Backspace,
 * unlike the game's field, which inserts and deletes at a movable cursor.
 */
public final class class_342 implements class_364, class_6379 {
    private final class_327 renderer;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private boolean drawsBackground = true;
    private boolean focused;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        this.renderer = renderer;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1860(int color) {
        // The fields stay editable, so the colour for a field that is not is never drawn.
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return button == 0 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!focused || chr < ' ' || chr == 127) {
            return false;
        }
        if (text.length() < maxLength) {
            text += chr;
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != 259) {
            return false;
        }
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int textX = drawsBackground ? x + 4 : x;
        int textY = drawsBackground ? y + (height - 8) / 2 : y;
        if (text.isEmpty() && !focused && placeholder != null) {
            context.method_27535(renderer, placeholder, textX, textY, 0xFF808080);
        } else {
            context.method_25303(renderer, text + (focused ? "_" : ""), textX, textY, 0xFFE0E0E0);
        }
    }
}
