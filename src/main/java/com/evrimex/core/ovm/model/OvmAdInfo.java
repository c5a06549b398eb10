/*
 * One placement of a server ad plan: its id, its state (1 on, 0 off) and its kind.
 */
package com.evrimex.core.ovm.model;

public final class OvmAdInfo {

    public enum Type {
        Splash_Normal, Splash_Native,
        Banner_Normal, Banner_NativeExpress,
        Inter_Normal, Inter_Full, Inter_NativeTemplate, Inter_NativeExpress
    }

    private String placementId;
    private int state;
    private Type type;

    public String getPlacementId() {
        return placementId;
    }

    public int getState() {
        return state;
    }

    public Type getType() {
        return type;
    }
}
