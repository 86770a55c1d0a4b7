// Stand-in for Minecraft's Text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.Loader;

public class class_2561 {
    private final String literal;
    private final String key;
    public final List<class_124> formatting = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    public class_2561 method_27692(class_124 formatting) {
        this.formatting.add(formatting);
        return this;
    }

    public class_2561 method_27695(class_124... formattings) {
        formatting.addAll(List.of(formattings));
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        // Keys resolve only from Loader.LANGUAGE, which holds just the mods' en_us files, so
        // Minecraft's own keys print raw here.
        StringBuilder text = new StringBuilder(literal != null ? literal : Loader.LANGUAGE.getOrDefault(key, key));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
