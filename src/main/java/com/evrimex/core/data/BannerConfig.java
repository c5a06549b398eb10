/*
 * Where and how large a banner is shown: the container it is added to, its size in px (or the
 * LayoutParams MATCH_PARENT and WRAP_CONTENT values), its vertical position and its margins.
 */
package com.evrimex.core.data;

import android.view.ViewGroup;

public final class BannerConfig {

    public enum Position {
        TOP, CENTER, BOTTOM
    }

    private final ViewGroup container;
    private int width;
    private int height;
    private final Position position;
    private final int marginLeft, marginTop, marginRight, marginBottom;

    public BannerConfig(ViewGroup container, int width, int height, Position position,
                        int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.container = container;
        this.width = width;
        this.height = height;
        this.position = position;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public void setBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Position getPosition() {
        return position;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }
}
