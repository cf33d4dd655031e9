// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.event;

public abstract class Event {

    private final Object source;

    protected Event(Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
