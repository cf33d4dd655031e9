/*
 * Checks the bytes that outgoing PLC messages produce. One test compares a whole frame byte for
 * byte. The other compares only the body left after payload() cuts off the 12-byte header. The
 * start message is also read back through the decoder. The unlock message is checked again after a
 * box map is loaded, so its output depends on state held by SortMap.getInstance().
 */
package com.sf.isort.cbs.protocol.outMessage;

import static com.sf.isort.cbs.PlcTestSupport.frame;
import static com.sf.isort.cbs.PlcTestSupport.hex;
import static com.sf.isort.cbs.PlcTestSupport.item;
import static com.sf.isort.cbs.PlcTestSupport.writeBoxMap;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.map.SortMap;
import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.decoder.PLCMessageDecoder;
import com.sf.isort.cbs.protocol.inMessage.InStartMessage;

import java.nio.file.Path;
import java.util.Arrays;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OutMessageTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() throws Exception {
        PlcTestSupport.reset();
    }

    private static byte[] payload(OutPLCMessage message) {
        byte[] frame = message.getBytes();
        // The header is FFFF, total length, sn, PLC number, item length and order code, 2 bytes
        // each. For example, the 14-byte unlock frame leaves only the 2-byte box number.
        return Arrays.copyOfRange(frame, 12, frame.length);
    }

    @Test
    void writesTheFrameHeader() {
        OutPLCMessage message = new OutBoxUnlockMessage(5);
        message.setPlcNo(3);
        // The sn is read from the message because it comes from a shared counter and cannot be
        // fixed in advance. The total 000E is the 12 header bytes plus the 2-byte payload, and the
        // item length 0006 counts itself, the order code and the payload.
        byte[] expected = hex(String.format("FFFF 000E %04X 0003 0006 00D4 0005", message.getSn()));
        assertArrayEquals(expected, message.getBytes());
    }

    @Test
    void laysOutEachPayload() throws Exception {
        // The code text fills 15 bytes: "SF1" gives its 3 bytes then 12 spaces, while null gives a
        // different fixed 15-byte filler.
        assertArrayEquals(hex("0002 01020304 0009 0007 534631 202020202020202020202020"),
                payload(new OutDestCmdMessage(2, 0x01020304L, 9, 7, "SF1")));
        assertArrayEquals(hex("0002 00000001 0009 0007 454545454545454545454545 202020"),
                payload(new OutDestCmdMessage(2, 1, 9, 7, null)));
        // The text is written after its byte count, which is 4 for these two characters.
        assertArrayEquals(hex("0003 0004 C2FAB8F1"), payload(new OutBoxShowMessage(3, "满格")));
        assertArrayEquals(hex("0003 0001 0000 0001 4142"), payload(new OutBoxAlarmMessage(3, 1, 0, 1, "AB")));
        // With 2 as the fourth value, the text "AB" is left out of the payload.
        assertArrayEquals(hex("0003 0001 0000 0002"), payload(new OutBoxAlarmMessage(3, 1, 0, 2, "AB")));
        assertArrayEquals(hex("0001 0002 0001"), payload(new OutBoxEStopMessage(1, 2, true)));

        byte[] start = payload(new OutStartMessage());
        // Only the first 14 bytes are fixed: 10 spaces, then the maker code. The decode below
        // shows the spaces read back as an empty line number.
        assertArrayEquals(hex("20202020202020202020 49483031"), Arrays.copyOf(start, 14));
        InStartMessage decoded = (InStartMessage) PLCMessageDecoder.decode(frame(1, item(0x0000, start))).get(0);
        assertEquals("IH01", decoded.getManufacturer());
        assertEquals("", decoded.getLineNo());

        SortMap.getInstance().load(writeBoxMap(new XSSFWorkbook(), dir.resolve("map.xlsx").toFile(),
                new int[] {11, 111, 1, 0}).getPath());
        // Once the map row {11, 111, 1, 0} is loaded, box 11 is sent as 111 (006F), so the mapped
        // number goes on the wire, not the one passed in.
        assertArrayEquals(hex("006F"), payload(new OutBoxUnlockMessage(11)));
    }
}
