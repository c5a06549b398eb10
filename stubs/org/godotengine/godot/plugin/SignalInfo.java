/*
 * Stand-in for the Godot engine's signal description (org.godotengine.godot.plugin.SignalInfo): a
 * name and its argument types.
 */
package org.godotengine.godot.plugin;

public final class SignalInfo {
    private final String name;
    private final Class<?>[] paramTypes;

    public SignalInfo(String name, Class<?>... paramTypes) {
        this.name = name;
        this.paramTypes = paramTypes;
    }

    public String getName() {
        return name;
    }

    boolean accepts(Object[] args) {
        if (args.length != paramTypes.length) return false;
        for (int i = 0; i < args.length; i++) {
            if (!paramTypes[i].isInstance(args[i])) return false;
        }
        return true;
    }
}
