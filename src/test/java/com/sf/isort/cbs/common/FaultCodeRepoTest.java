/*
 * Tests FaultCodeRepo, which expands a Fault's bit mask into one Fault per set bit and describes
 * each from a table. The tests cover the built-in table, a table loaded from an Excel file, and
 * the MC filtering applied while decoding a 0x014A fault report. The Excel test swaps the repo's
 * static path and reloads the default in finally, so later tests see the built-in table again.
 */
package com.sf.isort.cbs.common;

import static com.sf.isort.cbs.PlcTestSupport.frame;
import static com.sf.isort.cbs.PlcTestSupport.hex;
import static com.sf.isort.cbs.PlcTestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sf.isort.cbs.protocol.decoder.PLCMessageDecoder;
import com.sf.isort.cbs.protocol.inMessage.InFaultReportMessage;
import com.sf.isort.support.entity.Fault;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FaultCodeRepoTest {

    /**
     * Renders each fault as type/device/table/hex bit followed by its description, ending in ';',
     * so a single string comparison checks both order and content.
     */
    private static String describe(List<Fault> faults) {
        StringBuilder text = new StringBuilder();
        for (Fault fault : faults) {
            text.append(fault.getDeviceType()).append('/').append(fault.getDeviceNo()).append('/')
                    .append(fault.getTableIndex()).append('/').append(Integer.toHexString(fault.getFaultIndex()))
                    .append(' ').append(fault.getFaultDesc()).append(';');
        }
        return text.toString();
    }

    @Test
    void describesEachSetBitFromTheDefaultTable() {
        // 0x0500 has bits 0x400 and 0x100 set. Each bit becomes its own Fault keeping type 2,
        // device 3 and table 0, with the higher bit listed first.
        assertEquals("2/3/0/400 48V电源故障;2/3/0/100 电机运行故障;",
                describe(FaultCodeRepo.getFaultDesc(new Fault(2, 3, 0, 0x0500))));
        assertEquals("主控柜急停被按下", FaultCodeMap.findFaultCode("SE1000"));
        // Lookup is case-sensitive.
        assertNull(FaultCodeMap.findFaultCode("se1000"));
    }

    @Test
    void loadsAFaultTableFromExcel(@TempDir Path dir) throws Exception {
        File file = dir.resolve("faultTable.xlsx").toFile();
        try (Workbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            // The version text sits in the first sheet, second row, first column.
            book.createSheet().createRow(1).createCell(0).setCellValue("V2.0");
            Sheet mc = book.createSheet();
            // Fault rows sit in the second sheet. The expected output pairs the row with 2 in
            // column B with bit 0x2, and the row with 5 with bit 0x10.
            Row row = mc.createRow(2);
            row.createCell(0).setCellValue(1);
            row.createCell(1).setCellValue(2);
            row.createCell(2).setCellValue("测试故障");
            row.createCell(3).setCellValue(1);
            // Row 3 stays empty; the test expects reading to continue past it.
            row = mc.createRow(4);
            row.createCell(0).setCellValue(1);
            row.createCell(1).setCellValue(5);
            row.createCell(2).setCellValue("空行后的故障");
            row.createCell(3).setCellValue(1);
            book.write(out);
        }
        String defaultPath = FaultCodeRepo.getExcelPath();
        try {
            FaultCodeRepo.setExcelPath(file.getPath());
            FaultCodeRepo.loadFaultTable();
            assertEquals("V2.0", FaultCodeRepo.getVersion());
            assertEquals("1/1/0/10 空行后的故障;1/1/0/2 测试故障;", describe(FaultCodeRepo.getFaultDesc(new Fault(1, 1, 0, 0x12))));
            // The loaded table has no rows for device type 2, so nothing is described.
            assertEquals("", describe(FaultCodeRepo.getFaultDesc(new Fault(2, 1, 0, 0x1))));
        } finally {
            // Restores the shared path and table for the other tests.
            FaultCodeRepo.setExcelPath(defaultPath);
            FaultCodeRepo.loadFaultTable();
        }
    }

    @Test
    void faultReportAppliesTheMcRules() throws Exception {
        // Each record is a device type byte, a table byte, a 16-bit device number and a 16-bit
        // mask, as the expected strings show; for example, 01 00 0003 0810 becomes 1/3/0/10.
        byte[] records = hex("01 01 0001 0001" // MC table 1: skipped
                + "01 00 0002 0800" // MC table 0, only 0x800: dropped
                + "01 00 0003 0810" // MC table 0: 0x800 removed
                + "01 02 0004 0B01" // MC other table: 0x100 to 0x2000 removed
                + "01 03 0005 0300" // nothing left: dropped
                + "02 00 0006 0800"); // other devices unchanged
        // The report is the only item, so it is the only message.
        InFaultReportMessage message = (InFaultReportMessage) PLCMessageDecoder.decode(frame(1, item(0x014A, records))).get(0);

        // getFaultList keeps whole filtered masks with no description, for example 0x0B01 less
        // 0x800, 0x200 and 0x100 leaves 0x1. getDetailsFaultList adds table text, and the device 2
        // bit that the table lacks gets its fallback text.
        assertEquals("1/3/0/10 null;1/4/2/1 null;2/6/0/800 null;", describe(message.getFaultList()));
        assertEquals("1/3/0/10 配置的参数异常;1/4/2/1 1号灰度仪连接异常;2/6/0/800 未定义;",
                describe(message.getDetailsFaultList()));
    }
}
