// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.listener;

public interface MessageListener<T> {

    void onMessage(T message);
}
