// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.protocol.convert;

public interface MessageConvert<S, T> {

    T convert(S source);
}
