// Stand-in for Minecraft's NbtCompound (class_2487), the host game's class: a map of named tags.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Object> tags = new HashMap<>();

    /** putFloat */
    public void method_10548(String key, float value) { tags.put(key, value); }

    /** put */
    public void method_10566(String key, class_2487 compound) { tags.put(key, compound); }

    /** getCompound: an empty compound when the key is missing */
    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** contains */
    public boolean method_10545(String key) { return tags.containsKey(key); }

    /** getFloat: 0 when missing */
    public float method_10583(String key) {
        return tags.get(key) instanceof Float f ? f : 0f;
    }
}
