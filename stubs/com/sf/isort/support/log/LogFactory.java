// Replacement of the maker's support library, written for this module from how its code calls it.
package com.sf.isort.support.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static final Logger rawLogger = LoggerFactory.getLogger("raw");
    public static final Logger sortLogger = LoggerFactory.getLogger("sort");
    public static final Logger stateLogger = LoggerFactory.getLogger("state");
    public static final Logger otherLogger = LoggerFactory.getLogger("other");
}
