/*
 * Holds the faults of one device type, keyed by the pair of table number and fault bit, each with
 * a description and a level. FaultCodeRepo fills it row by row through addFault and reads it back
 * through containsFault and getFault.
 */
package com.sf.isort.cbs.common;

import com.sf.isort.status.level.FaultLevel;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.keyvalue.DefaultKeyValue;

/**
 * 以单个设备对象为维度的故障表
 */
public class FaultTableEntity {

    /**
     * DefaultKeyValue compares by key and value. So the fresh pair built in each lookup finds the
     * entry stored by addFault.
     */
    private Map<DefaultKeyValue<Integer, Integer>, FaultEntity> faultMap;

    public FaultTableEntity(){
        faultMap = new HashMap<>();
    }

    public void addFault(int tableIndex, int faultIndex, String desc, int level){

        DefaultKeyValue<Integer, Integer> keyValue = new DefaultKeyValue<>(tableIndex, faultIndex);
        // The raw level number is turned into a FaultLevel at insert time. put replaces any
        // earlier entry for the same pair.
        FaultEntity entity = new FaultEntity(desc, FaultLevel.createLevel(level));

        faultMap.put(keyValue, entity);
    }


    public FaultEntity getFault(int tableIndex, int faultIndex){
        return faultMap.get(new DefaultKeyValue<>(tableIndex, faultIndex));
    }


    public boolean containsFault(int tableIndex, int faultIndex){
        return faultMap.containsKey(new DefaultKeyValue<>(tableIndex, faultIndex));
    }


    /**
     * 由表号和故障位查询故障描述
     */
    public String getFaultDesc(int tableIndex, int faultIndex){
        FaultEntity entity = getFault(tableIndex, faultIndex);
        if (null == entity){
            // A missing pair gives an empty string here, while getFaultLevel below gives null.
            return "";
        }
        return entity.getFaultDesc();
    }

    public FaultLevel getFaultLevel(int tableIndex, int faultIndex){
        FaultEntity entity = getFault(tableIndex, faultIndex);
        if (null == entity){
            return null;
        }
        return entity.getFaultLevel();
    }


    /**
     * 故障实体
     */
    class FaultEntity {

        // 故障描述
        private String faultDesc;
        // 故障等级
        private FaultLevel faultLevel;

        public FaultEntity(String faultDesc, FaultLevel faultLevel) {
            this.faultDesc = faultDesc;
            this.faultLevel = faultLevel;
        }

        public String getFaultDesc() {
            return faultDesc;
        }

        public void setFaultDesc(String faultDesc) {
            this.faultDesc = faultDesc;
        }

        public FaultLevel getFaultLevel() {
            return faultLevel;
        }

        public void setFaultLevel(FaultLevel faultLevel) {
            this.faultLevel = faultLevel;
        }
    }
}
