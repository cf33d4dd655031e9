// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.entity;

public class Fault {

    private int deviceType;
    private int deviceNo;
    private int tableIndex;
    private int faultIndex;
    private String faultDesc;

    public Fault() {
    }

    public Fault(int deviceType, int deviceNo, int tableIndex, int faultIndex) {
        this.deviceType = deviceType;
        this.deviceNo = deviceNo;
        this.tableIndex = tableIndex;
        this.faultIndex = faultIndex;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(int deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getTableIndex() {
        return tableIndex;
    }

    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }

    public int getFaultIndex() {
        return faultIndex;
    }

    public void setFaultIndex(int faultIndex) {
        this.faultIndex = faultIndex;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }
}
