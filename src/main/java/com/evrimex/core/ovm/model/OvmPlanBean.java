/*
 * What every server ad plan holds: its name, its state (1 on, 0 off), its lock-city flag (1 on),
 * whether its placements all share one rank (then they are tried in random order) and the
 * placements themselves. Field names are those of the server's JSON.
 */
package com.evrimex.core.ovm.model;

import java.util.Collections;
import java.util.List;

public abstract class OvmPlanBean {

    private String plan_name;
    private int plan_state;
    private int lock_city;
    private boolean allSameSort;
    private List<OvmAdInfo> ovmAdInfoList;

    public String getPlan_name() {
        return plan_name;
    }

    public int getPlan_state() {
        return plan_state;
    }

    public int getLock_city() {
        return lock_city;
    }

    public boolean isAllSameSort() {
        return allSameSort;
    }

    public List<OvmAdInfo> getOvmAdInfoList() {
        return ovmAdInfoList == null ? Collections.emptyList() : ovmAdInfoList;
    }
}
