// Stand-in for Minecraft's Block (class_2248), the host game's class: knows its id and its default
// state.
package net.minecraft;

public class class_2248 {
    private final String id;
    private final class_2680 defaultState;

    public class_2248(String id) {
        this.id = "minecraft:" + id;
        this.defaultState = new class_2680(this);
    }

    /** getDefaultState */
    public class_2680 method_9564() { return defaultState; }

    @Override
    public String toString() { return id; }
}
