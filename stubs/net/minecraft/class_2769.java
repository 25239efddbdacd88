// Stand-in for Minecraft's Property (class_2769), the host game's class: a named block-state property.
package net.minecraft;

public class class_2769<T> {
    final String name;

    public class_2769(String name) { this.name = name; }
}
