// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.dispatcher;

import com.sf.isort.support.listener.MessageListener;
import com.sf.isort.support.log.LogFactory;

/** Hands each queued message, in order, to the listener on a thread of its own. */
public class Looper<T> {

    private final MessageQueue<T> queue;
    private final MessageListener<T> listener;
    private Thread thread;

    public Looper(MessageQueue<T> queue, MessageListener<T> listener) {
        this.queue = queue;
        this.listener = listener;
    }

    /** Starts the thread and returns at once. */
    public synchronized void loop() {
        thread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                T message;
                try {
                    message = queue.take();
                } catch (InterruptedException e) {
                    return;
                }
                try {
                    listener.onMessage(message);
                } catch (Exception e) {
                    LogFactory.otherLogger.error("message listener failed", e);
                }
            }
        }, "looper");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void close() {
        if (thread != null) {
            thread.interrupt();
        }
    }
}
