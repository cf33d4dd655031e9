// Example of the calling application's part: it starts PLCClient against a PLC, or against the
// PLC stand-in in stubs/plc.

import com.sf.isort.cbs.client.PLCClient;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.outMessage.OutStartMessage;
import com.sf.isort.cbs.session.PLCSessionManager;
import com.sf.isort.support.event.Event;
import com.sf.isort.support.event.impl.ConnectedEvent;
import com.sf.isort.support.listener.EventListener;
import com.sf.isort.support.listener.MessageListener;

/**
 * PLCClientExample host port: prints each message and event, sends the start message on
 * connect, and closes the client at the end of standard input.
 */
public class PLCClientExample {

    /**
     * Expects host, then port, as arguments. A missing or non-numeric one fails here, before any
     * connection is made.
     */
    public static void main(String[] args) throws Exception {
        MessageListener<InPLCMessage> messageListener = message -> System.out.println("message: " + message);
        EventListener<Event> eventListener = event -> {
            System.out.println("event: " + event);
            if (event instanceof ConnectedEvent && ((ConnectedEvent) event).isConnected()) {
                // Sends the start message on every connected event. The session name must match
                // the one given to PLCClient.
                PLCSessionManager.getInstance().sendMessage("PLC_REQ", new OutStartMessage());
            }
        };
        PLCClient client = new PLCClient("PLC_REQ", args[0], Integer.parseInt(args[1]), messageListener, eventListener);
        // connect runs on its own daemon thread, so the main thread can wait on standard input and
        // the JVM can exit after close.
        Thread link = new Thread(client::connect, "plc-link");
        link.setDaemon(true);
        link.start();

        // Blocks until standard input ends; only then is the client closed.
        while (System.in.read() != -1) {
            // 等待输入结束
        }
        client.close();
    }
}
