// Stand-in for Minecraft's Direction (class_2350), the host game's enum: the two values the mod uses.
package net.minecraft;

public enum class_2350 {
    field_11043("north"), field_11035("south");

    private final String name;

    class_2350(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
