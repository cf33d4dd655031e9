// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.listener;

import com.sf.isort.support.event.Event;

public interface EventListener<E extends Event> {

    void handle(E event);
}
