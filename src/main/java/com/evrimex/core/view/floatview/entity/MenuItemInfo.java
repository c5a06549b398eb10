/*
 * Immutable record of one menu entry: its title, icon resource id and the SingleClickListener to
 * call, all fixed by the constructor and read through getters.
 */
package com.evrimex.core.view.floatview.entity;

import com.evrimex.core.interf.SingleClickListener;

public final class MenuItemInfo {
    private final String title;
    private final int iconResId;
    private final SingleClickListener listener;

    public MenuItemInfo(String title, int iconResId, SingleClickListener listener) {
        this.title = title;
        this.iconResId = iconResId;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public SingleClickListener getListener() {
        return listener;
    }
}
