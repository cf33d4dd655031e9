// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.dispatcher;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageQueue<T> {

    private final BlockingQueue<T> queue = new LinkedBlockingQueue<>();

    public void add(T message) {
        queue.add(message);
    }

    /** Waits for the next message. */
    T take() throws InterruptedException {
        return queue.take();
    }
}
