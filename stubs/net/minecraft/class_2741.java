// Stand-in for Minecraft's Properties (class_2741), the host game's class: the properties the mod sets.
package net.minecraft;

public final class class_2741 {
    /** HORIZONTAL_FACING */
    public static final class_2769<class_2350> field_12481 = new class_2769<>("facing");
    /** DOUBLE_BLOCK_HALF */
    public static final class_2769<class_2756> field_12533 = new class_2769<>("half");

    private class_2741() {}
}
