/*
 * Tests ReassignUtils.updateBoxState. Locking box 5 moves undone sorts that have another candidate
 * box and sends an OutDestCmdMessage over the PLC_REQ session, which here is an EmbeddedChannel
 * running the real encoder. Because PLCSessionManager is shared, the session is removed after each
 * test.
 */
package com.sf.isort.cbs.handle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.cache.BSCache;
import com.sf.isort.cbs.client.coder.PLCMessageToByteEncoder;
import com.sf.isort.cbs.entity.Sort;
import com.sf.isort.cbs.protocol.outMessage.OutDestCmdMessage;
import com.sf.isort.cbs.session.PLCSessionManager;
import com.sf.isort.support.session.Session;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ReassignUtilsTest {

    /**
     * The first box becomes the current box and the whole list becomes the candidates; pkgSn is 70
     * plus the car number, so car 1 gives the 71 in the expected command.
     */
    private static Sort sort(int carNo, Integer... boxes) {
        Sort sort = new Sort();
        sort.setCarNo(carNo);
        sort.setPkgSn(70 + carNo);
        sort.setScanNo(1);
        sort.setWayBillNo("SF" + carNo);
        sort.setBoxNo(boxes[0]);
        sort.setBoxList(Arrays.asList(boxes));
        BSCache.putCarNoSortMap(carNo, sort);
        return sort;
    }

    @AfterEach
    void removeSession() {
        PLCSessionManager.getInstance().removeSession("PLC_REQ");
    }

    @Test
    void lockingABoxMovesItsUndoneSortsToAnotherBox() throws Exception {
        PlcTestSupport.reset();
        PlcTestSupport.useConfig(0, 3, 3);
        EmbeddedChannel channel = new EmbeddedChannel(new PLCMessageToByteEncoder());
        PLCSessionManager.getInstance().addSession("PLC_REQ", new Session(channel));
        Sort movable = sort(1, 5, 6);
        Sort single = sort(2, 5);

        ReassignUtils.updateBoxState(5, 2, true);

        assertEquals(6, movable.getBoxNo());
        // Car 2 has no other candidate, so it stays on 5 and produces no command.
        assertEquals(5, single.getBoxNo());
        ByteBuf sent = channel.readOutbound();
        byte[] expected = new OutDestCmdMessage(1, 71, 1, 6, "SF1").getBytes();
        byte[] actual = ByteBufUtil.getBytes(sent);
        // The first six bytes are skipped because bytes 4 and 5 hold the frame sn, which differs
        // between two encodings.
        assertArrayEquals(Arrays.copyOfRange(expected, 6, expected.length), Arrays.copyOfRange(actual, 6, actual.length));
        assertNull(channel.readOutbound());

        movable.setBoxNo(5);
        // With car 1 back on 5, these two calls must send nothing and move nothing.
        ReassignUtils.updateBoxState(5, 1, true);
        ReassignUtils.updateBoxState(5, 2, false);
        assertNull(channel.readOutbound());
        assertEquals(5, movable.getBoxNo());
    }
}
