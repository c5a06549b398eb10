/*
 * Immutable record of one game entry: an id, an icon resource id, a name and a description, all
 * fixed by the constructor and read through getters.
 */
package com.evrimex.dev.plugin.gtsdk.ui;

public final class GameItem {
    private final String id;
    private final int iconResId;
    private final String name;
    private final String desc;

    public GameItem(String id, int iconResId, String name, String desc) {
        this.id = id;
        this.iconResId = iconResId;
        this.name = name;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
