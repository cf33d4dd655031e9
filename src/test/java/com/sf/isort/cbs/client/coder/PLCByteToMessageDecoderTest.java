/*
 * Pushes bytes through PLCByteToMessageDecoder in an EmbeddedChannel, split at awkward points. The
 * test expects frames to be reassembled in order, leading noise dropped, a frame with a malformed
 * body discarded, and one InDoorOpenMessage produced per good frame.
 */
package com.sf.isort.cbs.client.coder;

import static com.sf.isort.cbs.PlcTestSupport.frame;
import static com.sf.isort.cbs.PlcTestSupport.hex;
import static com.sf.isort.cbs.PlcTestSupport.item;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.protocol.inMessage.InDoorOpenMessage;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PLCByteToMessageDecoderTest {

    @Test
    void framesTheByteStreamInOrder() throws Exception {
        PlcTestSupport.reset();
        byte[] first = frame(1, item(0x0084, hex("0001")));
        byte[] bad = frame(2, hex("0002"));
        byte[] second = frame(3, item(0x0084, hex("0002")));
        byte[] third = frame(4, item(0x0084, hex("0003")));
        EmbeddedChannel channel = new EmbeddedChannel(new PLCByteToMessageDecoder("TEST"));

        // Three junk bytes come before the FF FF start, followed by only five bytes of the first
        // frame, so the decoder has to hold them until the rest arrives.
        channel.writeInbound(Unpooled.wrappedBuffer(hex("01 02 03"), Arrays.copyOf(first, 5)));
        channel.writeInbound(Unpooled.wrappedBuffer(Arrays.copyOfRange(first, 5, first.length)));
        // The bad frame's two-byte body cannot hold a four-byte item header; the frames after it
        // must still decode.
        channel.writeInbound(Unpooled.wrappedBuffer(bad, second, third));

        for (int boxNo = 1; boxNo <= 3; boxNo++) {
            InDoorOpenMessage message = channel.readInbound();
            assertEquals(boxNo, message.getBoxNo());
        }
        // The bad frame produced no message.
        assertNull(channel.readInbound());
    }
}
