// Stand-in for Minecraft's ItemStack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792(new class_1792.class_1793()));
    private final class_1792 item;
    /**
     * Holds only components set on this stack; Minecraft's ItemStack also carries the item's
     * default components.
     */
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    public <T> T method_57379(class_9331<T> type, T value) {
        return (T) components.put(type, value);
    }

    public <T> T method_57381(class_9331<T> type) {
        return (T) components.remove(type);
    }

    public <T> T method_58695(class_9331<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }
}
