// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.protocol;

import com.sf.isort.support.protocol.exception.ParseException;

public interface InMessage extends Message {

    InMessage parseData() throws ParseException;

    boolean needAck();

    boolean needRedirect();
}
