// Stand-in for Minecraft's BedBlock (class_2244), the host game's class.
package net.minecraft;

public class class_2244 extends class_2248 {
    /** PART */
    public static final class_2769<class_2742> field_9967 = new class_2769<>("part");

    public class_2244(String id) { super(id); }
}
