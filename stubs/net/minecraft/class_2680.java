// Stand-in for Minecraft's BlockState (class_2680), the host game's class: an immutable block plus
// property values.
package net.minecraft;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

public final class class_2680 {
    private final class_2248 block;
    private final Map<String, Object> values;

    class_2680(class_2248 block) { this(block, new TreeMap<>()); }

    private class_2680(class_2248 block, Map<String, Object> values) {
        this.block = block;
        this.values = values;
    }

    /** with: a new state with that property set */
    public <T> class_2680 method_11657(class_2769<T> property, T value) {
        Map<String, Object> next = new TreeMap<>(values);
        next.put(property.name, value);
        return new class_2680(block, next);
    }

    /** isAir */
    public boolean method_26215() { return block == class_2246.field_10124; }

    /** getBlock */
    public class_2248 method_26204() { return block; }

    /** getFluidState */
    public class_3610 method_26227() { return new class_3610(block != class_2246.field_10382); }

    /** isOf */
    public boolean method_27852(class_2248 other) { return block == other; }

    @Override
    public String toString() {
        StringJoiner props = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((k, v) -> props.add(k + "=" + v));
        return block + props.toString();
    }
}
