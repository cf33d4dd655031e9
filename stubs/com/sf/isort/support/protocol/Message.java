// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.protocol;

public interface Message {

    byte[] getBytes();
}
