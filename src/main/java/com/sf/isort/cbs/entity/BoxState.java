/*
 * Holds four separate lock flags for one collection box; each is set and cleared on its own, and
 * the box counts as locked while any one of them is set. All flags start false, so a new instance
 * is unlocked.
 */
package com.sf.isort.cbs.entity;

public class BoxState {
    boolean wcsLocked = false;

    /**
     * 满格号锁定
     */
    boolean fullLocked = false;
    /**
     * 集包口装满锁定
     */
    boolean boxLocked = false;

    /**
     * 集包口所在组锁定
     */
    boolean groupLocked = false;

    public boolean isWcsLocked() {
        return wcsLocked;
    }

    public void setWcsLocked(boolean wcsLocked) {
        this.wcsLocked = wcsLocked;
    }

    public boolean isBoxLocked() {
        return boxLocked;
    }

    public void setBoxLocked(boolean boxLocked) {
        this.boxLocked = boxLocked;
    }

    public boolean isGroupLocked() {
        return groupLocked;
    }

    public void setGroupLocked(boolean groupLocked) {
        this.groupLocked = groupLocked;
    }

    public boolean isFullLocked() {
        return fullLocked;
    }

    public void setFullLocked(boolean fullLocked) {
        this.fullLocked = fullLocked;
    }

    /**
     * Clearing one flag does not unlock the box while another flag is still set.
     */
    public boolean isLocked() {
        return wcsLocked || boxLocked || groupLocked || fullLocked;
    }
}
