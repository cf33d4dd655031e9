// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.session;

import io.netty.util.AttributeKey;

public class AttributeKeys {

    public static final AttributeKey<Session> SESSION = AttributeKey.valueOf("session");
}
