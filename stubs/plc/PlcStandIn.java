// A plain stand-in for the sorter's PLC, so that PLCClient can be run on a machine without one.
// It frames what it is given and answers heartbeats; it does nothing else the device does.
package plc;

import com.sf.isort.support.utils.HexUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * PlcStandIn [port]: listens on 127.0.0.1 (default port 9000), one client at a time, prints
 * every frame it receives as hex and answers each heartbeat frame with one. Each line of standard
 * input is the hex of one item, the order code then the payload ("0084 0005" is a door-open of
 * box 5); it is framed and sent to the client. It ends at the end of its input.
 */
public class PlcStandIn {

    private static final Object LOCK = new Object();
    private static OutputStream client;
    private static int sn;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        System.out.println("PLC stand-in listening on 127.0.0.1:" + server.getLocalPort());
        Thread acceptor = new Thread(() -> serve(server), "plc-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null) {
            String digits = line.replaceAll("\\s", "");
            if (!digits.isEmpty()) {
                send(frame(HexUtils.hexStr2ByteArray(digits)));
            }
        }
        server.close();
    }

    private static void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                System.out.println("client connected: " + socket.getRemoteSocketAddress());
                synchronized (LOCK) {
                    client = socket.getOutputStream();
                }
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    if (in.readUnsignedByte() != 0xFF || in.readUnsignedByte() != 0xFF) {
                        continue;
                    }
                    int length = in.readUnsignedShort();
                    byte[] frame = new byte[Math.max(length, 4)];
                    frame[0] = frame[1] = (byte) 0xFF;
                    frame[2] = (byte) (length >> 8);
                    frame[3] = (byte) length;
                    in.readFully(frame, 4, frame.length - 4);
                    System.out.println("RCV " + HexUtils.bytesToHexString(frame));
                    if (frame.length >= 12 && frame[10] == 0 && frame[11] == 1) {
                        send(frame(new byte[] {0, 1, 0, 4}));
                    }
                }
            } catch (IOException e) {
                System.out.println("client gone: " + e);
            }
            synchronized (LOCK) {
                client = null;
            }
        }
    }

    /** FF FF, total length, sn, 2 zero bytes, the item's length (counting itself), the item. */
    private static byte[] frame(byte[] item) {
        int length = item.length + 10;
        byte[] frame = new byte[length];
        frame[0] = frame[1] = (byte) 0xFF;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        synchronized (LOCK) {
            sn = (sn + 1) & 0xFFFF;
            frame[4] = (byte) (sn >> 8);
            frame[5] = (byte) sn;
        }
        frame[8] = (byte) ((item.length + 2) >> 8);
        frame[9] = (byte) (item.length + 2);
        System.arraycopy(item, 0, frame, 10, item.length);
        return frame;
    }

    private static void send(byte[] frame) {
        synchronized (LOCK) {
            if (client == null) {
                System.out.println("no client, not sent: " + HexUtils.bytesToHexString(frame));
                return;
            }
            try {
                client.write(frame);
                client.flush();
                System.out.println("SEND " + HexUtils.bytesToHexString(frame));
            } catch (IOException e) {
                System.out.println("send failed: " + e);
            }
        }
    }
}
