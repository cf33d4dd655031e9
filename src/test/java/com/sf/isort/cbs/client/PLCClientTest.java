/*
 * Runs PLCClient end to end against a loopback ServerSocket that plays the PLC. The client
 * connects on a daemon thread, and its listener callbacks fill two blocking queues that the test
 * polls with timeouts. The steps have to follow this order: wait for the ConnectedEvent before
 * using the session, write PLC frames, read the client's ack, send through PLCSessionManager, then
 * close.
 */
package com.sf.isort.cbs.client;

import static com.sf.isort.cbs.PlcTestSupport.frame;
import static com.sf.isort.cbs.PlcTestSupport.hex;
import static com.sf.isort.cbs.PlcTestSupport.item;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sf.isort.cbs.PlcTestSupport;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.inMessage.InBoxStateMessage;
import com.sf.isort.cbs.protocol.outMessage.OutBoxUnlockMessage;
import com.sf.isort.cbs.session.PLCSessionManager;
import com.sf.isort.support.event.Event;
import com.sf.isort.support.event.impl.ConnectedEvent;
import com.sf.isort.support.event.impl.StartedEvent;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class PLCClientTest {

    /**
     * Filled on the client's thread, so reads use poll with a timeout rather than a plain check.
     */
    private final BlockingQueue<InPLCMessage> messages = new LinkedBlockingQueue<>();
    private final BlockingQueue<Event> events = new LinkedBlockingQueue<>();

    @Test
    void connectsAcksDispatchesSendsAndCloses() throws Exception {
        PlcTestSupport.reset();
        // Port 0 picks a free port; a backlog of 1 is enough for the single client.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            PLCClient client = new PLCClient("PLC_TEST", "127.0.0.1", server.getLocalPort(), messages::add, events::add);
            Thread link = new Thread(client::connect);
            link.setDaemon(true);
            link.start();
            // Blocks until the client thread connects.
            try (Socket plc = server.accept()) {
                // Any frame that never comes fails the test after five seconds instead of hanging
                // it.
                plc.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(plc.getInputStream());
                OutputStream out = plc.getOutputStream();

                ConnectedEvent connected = (ConnectedEvent) events.poll(5, TimeUnit.SECONDS);
                assertTrue(connected.isConnected());
                assertNotNull(PLCSessionManager.getInstance().getSession("PLC_TEST"));

                // The first frame carries only order 0x0001. Because messages must be empty at the
                // end, only the box-state frame is expected to reach the message listener.
                out.write(frame(0x0101, item(0x0001, hex("0004"))));
                out.write(frame(0x0102, item(0x0078, hex("0007 0000"))));
                out.flush();
                assertTrue(messages.poll(5, TimeUnit.SECONDS) instanceof InBoxStateMessage);
                // readFrame skips heartbeats, so this is the ack: its first item's order is 0x000A
                // and its payload holds 0x0102, the sn of the box-state frame.
                byte[] ack = readFrame(in);
                assertEquals("000A0102", String.format("%02X%02X%02X%02X", ack[10], ack[11], ack[12], ack[13]));

                OutBoxUnlockMessage unlock = new OutBoxUnlockMessage(5);
                assertTrue(PLCSessionManager.getInstance().sendMessage("PLC_TEST", unlock));
                // The PLC receives exactly getBytes of the message, with nothing added around it.
                assertArrayEquals(unlock.getBytes(), readFrame(in));
                // An unknown session name gives false.
                assertFalse(PLCSessionManager.getInstance().sendMessage("NO_SUCH_PLC", unlock));

                client.close();
                // Checked without waiting, so the stopped StartedEvent is expected to be queued by
                // the time close returns.
                assertTrue(events.stream().anyMatch(e -> e instanceof StartedEvent && !((StartedEvent) e).isStarted()));
                assertTrue(messages.isEmpty());
            }
        }
    }

    /** The next frame from the client that is not a heartbeat. */
    private static byte[] readFrame(DataInputStream in) throws Exception {
        // Reads one frame at a time. The four header bytes end with the big-endian total length,
        // which counts the header, so 0x000E means 10 more bytes. Frames whose first item has
        // order 0x0001 are skipped.
        while (true) {
            byte[] frame = new byte[4];
            in.readFully(frame);
            int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
            byte[] whole = new byte[length];
            System.arraycopy(frame, 0, whole, 0, 4);
            in.readFully(whole, 4, length - 4);
            if (whole[10] != 0 || whole[11] != 1) {
                return whole;
            }
        }
    }
}
