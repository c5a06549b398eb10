/*
 * Holds the floating ball's menu items; BallControl reads the list each time the menu opens and
 * adds one row per item.
 */
package com.evrimex.core.view.floatview;

import com.evrimex.core.view.floatview.entity.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;

public final class BallConfig {
    private List<MenuItemInfo> menuItems = new ArrayList<>();

    public void setMenuItems(List<MenuItemInfo> menuItems) {
        this.menuItems = menuItems;
    }

    public List<MenuItemInfo> getMenuItems() {
        return menuItems;
    }
}
