/*
 * Record of one parcel's pass through the sorter, mapped by ORMLite to the sort table:
 * identifiers, scanned and waybill codes, target and actual box numbers, sort result, dimensions,
 * weight and a set of millisecond timestamps. Beyond the mapped columns it carries in-memory state
 * (outside, multiple, an original box number and a box list) that lives only on the object.
 * toString renders a subset of the fields as multi-line readable text.
 */
package com.sf.isort.cbs.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sf.isort.cbs.protocol.PLCCons;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "sort")
public class Sort implements Serializable {

    /**
     * The id is assigned by the database on insert, so it stays 0 on an object that has not been
     * created in the table yet.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "pkgSn")
    private long pkgSn;
    @DatabaseField(columnName = "carNo")
    private int carNo;
    @DatabaseField(columnName = "scanBarCode")
    private String scanBarCode;
    @DatabaseField(columnName = "scanDate")
    private long scanDate;
    @DatabaseField(columnName = "plcRcvDate")
    private long plcRcvDate;
    @DatabaseField(columnName = "wmsSendDate")
    private long wmsSendDate;
    @DatabaseField(columnName = "wmsRcvDate")
    private long wmsRcvDate;
    @DatabaseField(columnName = "plcSendDate")
    private long plcSendDate;
    @DatabaseField(columnName = "unloadDate")
    private long unloadDate;
    @DatabaseField(columnName = "boxNo")
    private int boxNo;
    @DatabaseField(columnName = "actBoxNo")
    private int actBoxNo;
    @DatabaseField(columnName = "sortResult")
    private int sortResult;
    @DatabaseField(columnName = "scanNo")
    private int scanNo;
    @DatabaseField(columnName = "wayBillNo")
    private String wayBillNo;
    @DatabaseField(columnName = "length")
    private int length;
    @DatabaseField(columnName = "width")
    private int width;
    @DatabaseField(columnName = "height")
    private int height;
    @DatabaseField(columnName = "weight")
    private long weight;
    @DatabaseField(columnName = "updateDate")
    private long updateDate;

    public Sort() {
        // Every new instance is stamped with its creation time; every other timestamp field stays
        // 0 until set.
        updateDate = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPkgSn() {
        return pkgSn;
    }

    public void setPkgSn(long pkgSn) {
        this.pkgSn = pkgSn;
    }

    public int getCarNo() {
        return carNo;
    }

    public void setCarNo(int carNo) {
        this.carNo = carNo;
    }

    public String getScanBarCode() {
        return scanBarCode;
    }

    public void setScanBarCode(String scanBarCode) {
        this.scanBarCode = scanBarCode;
    }

    public long getScanDate() {
        return scanDate;
    }

    public void setScanDate(long scanDate) {
        this.scanDate = scanDate;
    }

    public int getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(int boxNo) {
        this.boxNo = boxNo;
    }

    public int getActBoxNo() {
        return actBoxNo;
    }

    public void setActBoxNo(int actBoxNo) {
        this.actBoxNo = actBoxNo;
    }

    public int getSortResult() {
        return sortResult;
    }

    public void setSortResult(int sortResult) {
        this.sortResult = sortResult;
    }

    public int getScanNo() {
        return scanNo;
    }

    public void setScanNo(int scanNo) {
        this.scanNo = scanNo;
    }

    public String getWayBillNo() {
        return wayBillNo;
    }

    public void setWayBillNo(String wayBillNo) {
        this.wayBillNo = wayBillNo;
    }

    public long getPlcRcvDate() {
        return plcRcvDate;
    }

    public void setPlcRcvDate(long plcRcvDate) {
        this.plcRcvDate = plcRcvDate;
    }

    public long getWmsSendDate() {
        return wmsSendDate;
    }

    public void setWmsSendDate(long wmsSendDate) {
        this.wmsSendDate = wmsSendDate;
    }

    public long getWmsRcvDate() {
        return wmsRcvDate;
    }

    public void setWmsRcvDate(long wmsRcvDate) {
        this.wmsRcvDate = wmsRcvDate;
    }

    public long getPlcSendDate() {
        return plcSendDate;
    }

    public void setPlcSendDate(long plcSendDate) {
        this.plcSendDate = plcSendDate;
    }

    public long getUnloadDate() {
        return unloadDate;
    }

    public void setUnloadDate(long unloadDate) {
        this.unloadDate = unloadDate;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * This field and those below have no DatabaseField annotation, so ORMLite neither stores nor
     * loads them; a Sort read back from the table has them at their defaults: false, false, null
     * and an empty list.
     */
    private boolean outside = false;

    public boolean isOutside() {
        return outside;
    }

    public void setOutside(boolean outside) {
        this.outside = outside;
    }

    private boolean multiple = false;

    public boolean isMultiple() {
        return multiple;
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    // 原始格口号
    private Integer boxNoOriginal;

    /**
     * Boxed, so null means no original box number has been recorded, unlike boxNo which defaults
     * to 0.
     */
    public Integer getBoxNoOriginal() {
        return boxNoOriginal;
    }

    public void setBoxNoOriginal(Integer boxNoOriginal) {
        this.boxNoOriginal = boxNoOriginal;
    }

    private List<Integer> boxList = new ArrayList<>();

    /**
     * Returns the live list, so changes made by the caller show up in this object.
     */
    public List<Integer> getBoxList() {
        return boxList;
    }

    /**
     * Copies the elements into the existing list instead of keeping the caller's list, so later
     * changes to the argument do not reach this object; a null argument throws
     * NullPointerException from addAll.
     */
    public void setBoxList(List<Integer> boxList) {
        this.boxList.clear();
        this.boxList.addAll(boxList);
    }

    @Override
    public String toString() {
        // A new formatter per call keeps calls independent, since SimpleDateFormat holds mutable
        // state. Timestamps are read as epoch milliseconds, so an unset one prints as the epoch
        // instant in the local time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        StringBuffer buffer = new StringBuffer();
        // Each item ends with CRLF except the last; the sort result prints as its number followed
        // directly by the text PLCCons.getSortResult gives for it. id, scanBarCode, scanNo, the
        // dimensions, weight, updateDate and the in-memory fields are left out.
        buffer.append("包裹号:").append(pkgSn).append("\r\n").append("小车号:").append(carNo).append("\r\n").append("运单号:").append(wayBillNo).append("\r\n").append("目的地流向").append(boxNo).append("\r\n").append("分拣结果:").append(sortResult).append(PLCCons.getSortResult(sortResult)).append("\r\n").append("扫描时间:").append(sdf.format(scanDate)).append("\r\n").append("接收时间(PLC):").append(sdf.format(plcRcvDate)).append("\r\n").append("发送时间(PLC):").append(sdf.format(plcSendDate)).append("\r\n").append("发送时间(WMS):").append(sdf.format(wmsSendDate)).append("\r\n").append("接收时间(WMS):").append(sdf.format(wmsRcvDate)).append("\r\n").append("落袋时间:").append(sdf.format(unloadDate)).append("\r\n").append("落袋格口:").append(actBoxNo);
        return buffer.toString();
    }
}
