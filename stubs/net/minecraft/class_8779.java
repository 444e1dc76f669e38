// Stand-in for Minecraft's AdvancementEntry (class_8779): an advancement's id.
package net.minecraft;

public record class_8779(class_2960 comp_1919) {
}
