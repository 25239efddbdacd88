// Stand-in for Minecraft's DoubleBlockHalf (class_2756), the host game's enum: the value the mod uses.
package net.minecraft;

public enum class_2756 {
    field_12607("lower");

    private final String name;

    class_2756(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
