// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.status.entity;

public enum DeviceType {
    MC(1), CAR(2), BOX(3), SCAN(4), GRAYSCALE(5), WIRELESS(6), LINE_POWER(7);

    private final int type;

    DeviceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** null for an unknown number. */
    public static DeviceType createType(int type) {
        for (DeviceType deviceType : values()) {
            if (deviceType.type == type) {
                return deviceType;
            }
        }
        return null;
    }
}
