/*
 * Builds the empty-package-in-place command; the message carries only its EMPTY_PACKAGE order and
 * a zero-length payload.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;

/**
 * 空包到位指令
 */
public class OutEmptyPackageMessage extends OutPLCMessage {
    public OutEmptyPackageMessage() {
        super();
        setOrder(PLCOrder.EMPTY_PACKAGE);
    }

    @Override
    protected byte[] toPayloadBytes() {
        return new byte[0];
    }
}
