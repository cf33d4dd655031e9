/*
 * Decodes a fault report payload into a list of faults and a list of their expanded descriptions.
 * parsePayload walks the payload as fixed 6-byte records. It drops or trims some faults of
 * DeviceType.MC devices, depending on the table index. For each record it keeps, it adds one Fault
 * to faultList and adds the entries from FaultCodeRepo.getFaultDesc to detailsFaultList.
 * getFilterFaults does the bit clearing for MC tables other than 0 and 1, and toString looks the
 * descriptions up again for each kept fault.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.common.FaultCodeRepo;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.status.entity.DeviceType;
import com.sf.isort.support.entity.Fault;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障上报事件，当发生故障时，系统向BS推送故障信息。
 *
 */
public class InFaultReportMessage extends InPLCMessage {

    /**
     * Fault bits that getFilterFaults clears. Each mask is a single bit, so adding them gives the
     * same result as OR-ing them.
     */
    List<Integer> filterArr = new ArrayList(){{
        add(0x100);
        add(0x200);
        add(0x400);
        add(0x800);
        add(0x1000);
        add(0x2000);
    }};

    /**
     * Holds the description entries of every kept fault, so its size need not match faultList.
     */
    private List<Fault> detailsFaultList = new ArrayList<>();

    private List<Fault> faultList = new ArrayList<>();

    public InFaultReportMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        // Each record is 6 bytes: device type (1), table index (1), device number (2), fault type
        // (2). Trailing bytes short of a full record are ignored, e.g. 14 bytes give 2 records.
        int faultCount = payload.length / 6;
        int offset = 0;
        int deviceType;
        int tableIdx;
        int deviceNo;
        int faultType;
        Fault fault;
        for (int idx = 0; idx < faultCount; idx ++ ){
            deviceType = ByteUtils.readInt(payload, offset, 1, false);
            offset += 1;
            tableIdx = ByteUtils.readInt(payload, offset, 1, false);
            offset += 1;
            deviceNo = ByteUtils.readInt(payload, offset, 2, false);
            offset += 2;
            faultType = ByteUtils.readInt(payload, offset, 2, false);
            offset += 2;


            // The offset has already moved past this record, so a skipped record still leaves the
            // next read aligned. Devices of any other type are kept with their fault type as read,
            // even when it is 0.
            if(deviceType == DeviceType.MC.getType()){
                // 索引1的故障跳过
                if(tableIdx == 1){
                    continue;
                }else if(tableIdx == 0){
                    // 去掉0x800位
                    if ((faultType & 0x800) == 0x800) {
                        faultType = faultType - 0x800;
                    }
                    // 没有其他异常则过滤
                    if(faultType == 0){
                        continue;
                    }
                }else{// 过滤0x100, 0x200, 0x400, 0x800, 0x1000, 0x2000
                    faultType = getFilterFaults(faultType);
                    if(faultType == 0){
                        continue;
                    }
                }

            }

            fault = new Fault(deviceType, deviceNo, tableIdx, faultType);
            faultList.add(fault);
            detailsFaultList.addAll(FaultCodeRepo.getFaultDesc(fault));
        }
    }

 public List<Fault> getFaultList() {
  return faultList;
 }

 public void setFaultList(List<Fault> faultList) {
  this.faultList = faultList;
 }

 public List<Fault> getDetailsFaultList() {
  return detailsFaultList;
 }

 public void setDetailsFaultList(List<Fault> detailsFaultList) {
  this.detailsFaultList = detailsFaultList;
 }

 /**
  * Clears every filterArr bit that is set and returns the remaining bits. E.g. 0x0301 gives
  * 0x0001, and 0x0300 gives 0, which parsePayload then drops. Bits outside the masks are left as
  * they are.
  */
 public int getFilterFaults(int faults) {
  int filtered = 0;
  for (int mask : filterArr) {
   if ((faults & mask) == mask) {
    filtered += mask;
   }
  }
  return filtered > 0 ? faults - filtered : faults;
 }

 @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());

        faultList.forEach(f -> {
            builder.append(" 设备类型:");
            builder.append(f.getDeviceType());
            builder.append(" 索引:");
            builder.append(f.getTableIndex());
            builder.append(" 设备编号:");
            builder.append(f.getDeviceNo());
            builder.append(" 故障类型:");
            builder.append(f.getFaultIndex());

            List<Fault> msgList = FaultCodeRepo.getFaultDesc(f);
            msgList.forEach(detail -> {
                builder.append(" ").append(detail.getFaultDesc());
            });

            builder.append("\r\n");
        });
        return builder.toString();
    }
}
