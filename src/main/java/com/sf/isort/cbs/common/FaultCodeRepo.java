/*
 * Keeps a static table of fault descriptions for each device type. It is filled when the class
 * loads, from an Excel workbook or, if that cannot be read, from DefaultFaultRepo's built-in
 * tables. loadFaultTable empties the map and calls readExcel, and it puts in the seven default
 * tables only when readExcel returns false. getFaultDesc decodes a 16-bit fault mask against the
 * table for the queried device type. Calling loadFaultTable again rebuilds the shared map in
 * place.
 */
package com.sf.isort.cbs.common;

import com.sf.isort.status.entity.DeviceType;
import com.sf.isort.support.entity.Fault;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 故障描述库
 */
public class FaultCodeRepo {

    /**
     * Set only when a workbook is read. A fallback to the defaults keeps the earlier value, which
     * is null if no workbook has ever loaded.
     */
    private static String version;
    /**
     * The static initializer reads this path at class load, so a path set later with setExcelPath
     * takes effect only on the next loadFaultTable call.
     */
    private static String excelPath = "conf/faultTable.xls";
    private static Map<DeviceType, FaultTableEntity> faultMap = new HashMap<>();


    static  {
        // Runs once at class load, so the first use of any static member finds the table already
        // filled.
        loadFaultTable();
    }

    /**
     * 加载故障表，读取失败时使用默认故障表
     * 参数文件第一个sheet为故障表版本，其余sheet按序号对应设备类型
     */
    public static void loadFaultTable(){

        // Clearing first means a reload does not keep tables from an earlier file or from earlier
        // defaults.
        clear();

        // readExcel reports success once a workbook opens, even if its sheets hold no rows. The
        // defaults are therefore used only when the file is missing, unreadable, or not .xls or
        // .xlsx.
        if (!readExcel(excelPath)) {
            faultMap.put(DeviceType.MC, DefaultFaultRepo.addMC());
            faultMap.put(DeviceType.CAR, DefaultFaultRepo.addCar());
            faultMap.put(DeviceType.BOX, DefaultFaultRepo.addBox());
            faultMap.put(DeviceType.SCAN, DefaultFaultRepo.addScan());
            faultMap.put(DeviceType.GRAYSCALE, DefaultFaultRepo.addGrayScale());
            faultMap.put(DeviceType.WIRELESS, DefaultFaultRepo.addWireless());
            faultMap.put(DeviceType.LINE_POWER, DefaultFaultRepo.addLinePower());

        }

    }

    /**
     * clear all
     */
    private static void clear(){
        faultMap.clear();
    }


    private static boolean readExcel(String filePath) {

        Workbook workbook = null;
        // The text from the last dot picks the parser. For conf/faultTable.xls it is ".xls", which
        // gives HSSFWorkbook; any other suffix leaves workbook null, so the method returns false.
        String extension = filePath.substring(filePath.lastIndexOf("."));
        try {
            // The stream is closed as soon as the workbook object is built. I/O errors are only
            // printed, and they also leave workbook null.
            try (InputStream in = new FileInputStream(filePath)) {

                if (".xls".equals(extension)) {
                    workbook = new HSSFWorkbook(in);
                } else if (".xlsx".equals(extension)) {
                    workbook = new XSSFWorkbook(in);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != workbook) {
            int sheetNum = workbook.getNumberOfSheets();

            // 读入 故障表版本
            Sheet sheetVersion = workbook.getSheetAt(0);
            // Sheet 0 holds only the version string, taken from its second row, first cell.
            version = sheetVersion.getRow(1).getCell(0).getStringCellValue();

            // Each sheet from 1 onward describes one device type, which DeviceType.createType
            // picks from the sheet's position.
            for (int i = 1; i < sheetNum; ++i) {
                Sheet sheet = workbook.getSheetAt(i);
                // getLastRowNum is zero-based, so adding one gives the row count used as the loop
                // bound.
                int rowNum = sheet.getLastRowNum() + 1;
                // 第1行-表头，第2行-样例，空行跳过
                for (int r = 2; r < rowNum; ++r) {
                    if (sheet.getRow(r) == null) continue;
                    // The sheet numbers tables and faults from 1, and both are stored from 0. So a
                    // row with fault number 3 matches bit 2 (mask 4) in getFaultDesc, while the
                    // level is kept as written.
                    int tableIndex = (int) sheet.getRow(r).getCell(0).getNumericCellValue() - 1; // 索引从0开始
                    int faultIndex = (int) sheet.getRow(r).getCell(1).getNumericCellValue() - 1;
                    String faultDesc = sheet.getRow(r).getCell(2).getStringCellValue();
                    int faultLevel = (int) sheet.getRow(r).getCell(3).getNumericCellValue();

                    // 以设备类型生成map
                    DeviceType deviceType = DeviceType.createType(i); // i 即 设备类型
                    // A sheet's first data row creates that device's table and later rows add to
                    // it. A repeated table/fault pair replaces the earlier row.
                    if (faultMap.containsKey(deviceType)) {
                        faultMap.get(deviceType).addFault(tableIndex, faultIndex, faultDesc, faultLevel);
                    } else {
                        FaultTableEntity faultTableEntity = new FaultTableEntity();
                        faultTableEntity.addFault(tableIndex, faultIndex, faultDesc, faultLevel);
                        faultMap.put(deviceType, faultTableEntity);
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }


    /**
     * 由查询type、no获取故障描述
     */
    public static List<Fault> getFaultDesc(Fault fault){

        List<Fault> faultList = new ArrayList<>();

        int deviceType = fault.getDeviceType();
        int deviceNo = fault.getDeviceNo();
        int tableIndex = fault.getTableIndex();

        // A device type with no table gives null here, and the query then finds no fault.
        FaultTableEntity faultTableEntity = faultMap.get(DeviceType.createType(deviceType));

        int faultIndex = fault.getFaultIndex();
        Fault deFault = null;

        // 支持一次查多个故障 把 faultIndex 每一位逐个查出
        for (int i = 15; i >= 0; --i) {
            int mask = 1 << i;
            if (((faultIndex & mask) == mask) && faultTableEntity != null && faultTableEntity.containsFault(tableIndex, i)) { // i 即当前bit为1，存在该故障编号
                String faultDesc = faultTableEntity.getFault(tableIndex, i).getFaultDesc();
                // Each result carries only its own bit as the fault index, not the whole queried
                // mask.
                deFault = new Fault(deviceType, deviceNo, tableIndex, mask);
                deFault.setFaultDesc(faultDesc);
                faultList.add(deFault);
            }
        }

        // Empty when no set bit matches or the device type has no table.
        return faultList;
    }

    public static String getVersion() {
        return version;
    }

    public static String getExcelPath() {
        return excelPath;
    }

    public static void setExcelPath(String excelPath) {
        FaultCodeRepo.excelPath = excelPath;
    }

    /**
     * Demo query: every bit of table 0 for device type 2, device 2, printing each matching
     * description.
     */
    public static void main(String[] args) {

        Fault fault = new Fault();
        fault.setDeviceType(2);
        fault.setDeviceNo(2);
        fault.setFaultIndex(0xffff);
        fault.setTableIndex(0);

        List<Fault> faultDesc = FaultCodeRepo.getFaultDesc(fault);

        faultDesc.forEach(fault1 -> {
            System.out.println(fault1.getFaultDesc() + "\n");
        });

    }
}
