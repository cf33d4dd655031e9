// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.event.impl;

import com.sf.isort.support.event.Event;

public class StartedEvent extends Event {

    private final boolean started;

    public StartedEvent(Object source, boolean started) {
        super(source);
        this.started = started;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public String toString() {
        return "StartedEvent started=" + started;
    }
}
