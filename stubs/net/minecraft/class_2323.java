// Stand-in for Minecraft's DoorBlock (class_2323), the host game's class.
package net.minecraft;

public class class_2323 extends class_2248 {
    public class_2323(String id) { super(id); }
}
