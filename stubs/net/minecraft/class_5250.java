// Stand-in for Minecraft's MutableText (class_5250). Translations resolve from the lang files the host loaded;
// a missing key shows as itself, and %s is filled from the arguments.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

public final class class_5250 implements class_2561 {
    /** Every loaded mod's en_us translations, filled by the host. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private class_124 formatting;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 formatting() {
        return formatting;
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = LANGUAGE.getOrDefault(key, key);
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : String.valueOf(arg)).toArray();
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
