// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.status.level;

/** The level number of a fault, as the fault table gives it. */
public class FaultLevel {

    private final int level;

    private FaultLevel(int level) {
        this.level = level;
    }

    public static FaultLevel createLevel(int level) {
        return new FaultLevel(level);
    }

    public int getLevel() {
        return level;
    }
}
