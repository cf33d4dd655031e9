// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.protocol.exception;

public class UnsupportedException extends Exception {

    public UnsupportedException(String message) {
        super(message);
    }
}
