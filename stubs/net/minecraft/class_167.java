// Stand-in for Minecraft's AdvancementProgress (class_167).
package net.minecraft;

public record class_167(boolean done) {
    public boolean method_740() {
        return done;
    }
}
