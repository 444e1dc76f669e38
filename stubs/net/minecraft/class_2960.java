// Stand-in for Minecraft's Identifier (class_2960): a namespace and a path, with the game's character rules.
package net.minecraft;

/**
 * Checks the namespace and path characters on creation, throwing IllegalArgumentException where
 * the game throws InvalidIdentifierException.
 */
public record class_2960(String namespace, String path) {
    public class_2960 {
        if (!namespace.chars().allMatch(c -> valid(c, false)) || !path.chars().allMatch(c -> valid(c, true))) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + namespace + ":" + path);
        }
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60654(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    private static boolean valid(int c, boolean path) {
        return c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/';
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
