// Stand-in for Minecraft's FluidState (class_3610), the host game's class: empty, or water.
package net.minecraft;

public final class class_3610 {
    private final boolean empty;

    class_3610(boolean empty) { this.empty = empty; }

    /** isEmpty */
    public boolean method_15769() { return empty; }
}
