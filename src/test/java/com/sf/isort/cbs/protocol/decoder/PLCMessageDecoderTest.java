/*
 * Tests PLCMessageDecoder.decode on whole frames. Each item of a frame becomes one message
 * carrying the frame's sn, and some items update BSCache as they are decoded (door status, box
 * locks). Malformed frames throw ParseException, while unknown items are skipped.
 */
package com.sf.isort.cbs.protocol.decoder;

import static com.sf.isort.cbs.PlcTestSupport.frame;
import static com.sf.isort.cbs.PlcTestSupport.hex;
import static com.sf.isort.cbs.PlcTestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.cbs.protocol.inMessage.InBoxStateMessage;
import com.sf.isort.cbs.protocol.inMessage.InDestReqMessage;
import com.sf.isort.cbs.protocol.inMessage.InDoorOpenMessage;
import com.sf.isort.support.protocol.exception.ParseException;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PLCMessageDecoderTest {

    @BeforeEach
    void reset() throws Exception {
        PlcTestSupport.reset();
    }

    @Test
    void decodesEveryItemOfOneFrameWithItsSideEffects() throws Exception {
        // scan type 1, scanner 2, package 0x01020304, car 9, 6-byte code " SF12\0",
        // 300x200x100 mm, 1500 g, oversize and multiple
        byte[] destReq = hex("01 02 01020304 0009 0006 205346313200 012C 00C8 0064 000005DC 03");
        // Door 5 is marked open first, so the test can see the 0x0084 item clear it.
        BSCache.putDoorStatusMap(5, true);
        byte[] data = frame(0x1234,
                item(0x0064, destReq),
                item(0x0084, hex("0005")),
                item(0x0078, hex("0007 0200 0008 0100")));

        List<InPLCMessage> messages = PLCMessageDecoder.decode(data);

        assertEquals(3, messages.size());
        InDestReqMessage req = (InDestReqMessage) messages.get(0);
        assertEquals(PLCOrder.REQ, req.getOrder());
        assertEquals(0x1234, req.getSn());
        assertEquals(1, req.getScanType());
        assertEquals(2, req.getScanNo());
        assertEquals(0x01020304L, req.getPkgSn());
        assertEquals(9, req.getCarNo());
        // The leading space and trailing zero byte of the code are trimmed.
        assertEquals("SF12", req.getBarcode());
        assertEquals(300, req.getPkg_length());
        assertEquals(200, req.getPkg_width());
        assertEquals(100, req.getPkg_height());
        assertEquals(1500, req.getPkg_weight());
        // Flag byte 03 sets both oversize and multiple.
        assertTrue(req.isOutside());
        assertTrue(req.isMultiple());
        assertFalse(req.needAck());

        InDoorOpenMessage door = (InDoorOpenMessage) messages.get(1);
        assertEquals(5, door.getBoxNo());
        // Decoding the 0x0084 item set door 5's status to false.
        assertFalse(BSCache.findDoorStatusByBoxNo(5));

        InBoxStateMessage state = (InBoxStateMessage) messages.get(2);
        // A state of 0x0200 locks box 7, and 0x0100 leaves box 8's isLocked false.
        assertEquals(0x0200, (int) state.getBoxStateMap().get(7));
        assertTrue(BSCache.getBoxStatus(7).isBoxLocked());
        assertFalse(BSCache.getBoxStatus(8).isLocked());
    }

    @Test
    void rejectsBadFramesAndSkipsBadItems() throws Exception {
        // The length matches, but the two-byte body cannot hold an item header, and here that
        // throws instead of being skipped.
        assertThrows(ParseException.class, () -> PLCMessageDecoder.decode(hex("FFFF 000A 0001 0000 0000")));
        byte[] good = frame(1, item(0x0084, hex("0005")));
        byte[] wrongStart = good.clone();
        wrongStart[1] = 0x00;
        // The second start byte is not FF.
        assertThrows(ParseException.class, () -> PLCMessageDecoder.decode(wrongStart));
        byte[] wrongLength = good.clone();
        wrongLength[3]++;
        // The length field claims one byte more than the frame has.
        assertThrows(ParseException.class, () -> PLCMessageDecoder.decode(wrongLength));

        List<InPLCMessage> messages = PLCMessageDecoder.decode(
                frame(2, item(0x7777, hex("0001")), item(0x0083, hex("0006"))));
        assertEquals(1, messages.size());
        assertEquals(PLCOrder.DOOR_CLOSE, messages.get(0).getOrder());
        assertTrue(BSCache.findDoorStatusByBoxNo(6));
    }
}
