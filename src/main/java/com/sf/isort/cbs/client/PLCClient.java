/*
 * Keeps a TCP link to a PLC and passes decoded inbound messages to a listener through a message
 * queue. The constructor starts the looper and configures the Netty bootstrap; connect then blocks
 * until the channel closes. It reconnects on a single scheduler thread ten seconds later unless
 * close was called. close marks the client closed before tearing down the channel, event loop,
 * looper and scheduler, and it reports a stopped StartedEvent to the event listener.
 */
package com.sf.isort.cbs.client;

import com.sf.isort.cbs.client.coder.PLCByteToMessageDecoder;
import com.sf.isort.cbs.client.coder.PLCMessageToByteEncoder;
import com.sf.isort.cbs.client.handler.InPLCMessageHandler;
import com.sf.isort.cbs.client.handler.LoggingHandler;
import com.sf.isort.cbs.client.handler.PLCConnectedHandler;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.dispatcher.Looper;
import com.sf.isort.support.dispatcher.MessageQueue;
import com.sf.isort.support.event.Event;
import com.sf.isort.support.event.impl.StartedEvent;
import com.sf.isort.support.listener.EventListener;
import com.sf.isort.support.listener.MessageListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PLCClient {

    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    private NioEventLoopGroup workGroup = new NioEventLoopGroup();
    private Bootstrap bootstrap;
    private ChannelFuture channelFuture;
    private Looper<InPLCMessage> looper;
    private MessageQueue<InPLCMessage> queue = new MessageQueue<>();
    private EventListener<Event> eventListener;
    private String identify = "PLC_REQ";
    private boolean closed = false;
    private String host;
    private int port;

    public PLCClient(String identify, String host, int port, MessageListener<InPLCMessage> messageListener,
                    EventListener<Event> eventListener) {
        this.host = host;
        this.port = port;
        this.identify = identify;
        // The looper is built on the same queue the inbound handler is given in PLCInitializer.
        this.looper = new Looper<>(this.queue, messageListener);
        this.eventListener = eventListener;
        this.looper.loop();

        this.bootstrap = new Bootstrap();
        this.bootstrap.group(workGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new PLCInitializer());
    }

    public void connect() {
        try {
            closed = false;
            // sync() rethrows a failed connect, so the finally block still schedules a retry even
            // though the exception reaches the caller.
            channelFuture = this.bootstrap.connect(host, port).sync();
            // Blocks the calling thread, and on retries the scheduler thread, for as long as the
            // connection stays open.
            channelFuture.channel().closeFuture().sync();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // 非主动关闭时10秒后重连
            if (!closed) {
                executor.schedule(this::connect, 10, TimeUnit.SECONDS);
            }
        }
    }

    public void close() {
        // Set first so the connect() call unblocked by the channel closing does not schedule
        // another attempt.
        closed = true;
        if (channelFuture != null) {
            channelFuture.channel().close();
        }
        if (workGroup != null) {
            workGroup.shutdownGracefully();
        }
        StartedEvent event = new StartedEvent(this, false);
        eventListener.handle(event);
        this.looper.close();
        executor.shutdownNow();
    }

    /**
     * Inbound bytes pass the idle handler, the connect handler, the frame decoder, logging and
     * then the handler that queues the messages. Outbound messages are turned into bytes by the
     * encoder.
     */
    class PLCInitializer extends ChannelInitializer {
        @Override
        protected void initChannel(Channel ch) throws Exception {
            // Arguments are reader idle 10 s, writer idle 4 s, all-idle disabled.
            ch.pipeline().addLast(new IdleStateHandler(10,4,0));
            ch.pipeline().addLast(new PLCConnectedHandler(identify, eventListener));
            ch.pipeline().addLast(new PLCByteToMessageDecoder(identify));
            ch.pipeline().addLast(new PLCMessageToByteEncoder());
            ch.pipeline().addLast(new LoggingHandler(identify));
            ch.pipeline().addLast(new InPLCMessageHandler(queue));
        }
    }
}
