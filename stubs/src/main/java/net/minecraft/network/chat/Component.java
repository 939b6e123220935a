// Stand-in for Minecraft's Component (plain): literal text, or a translation key with its arguments.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

public final class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args.clone());
    }

    /**
     * The literal text, or the translation key of a translatable.
     */
    public String getString() {
        return text;
    }

    public List<Object> getArgs() {
        return args == null ? List.of() : Arrays.asList(args);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component other && text.equals(other.text) && Arrays.equals(args, other.args);
    }

    @Override
    public int hashCode() {
        return text.hashCode() * 31 + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return args == null ? text : text + Arrays.toString(args);
    }
}
