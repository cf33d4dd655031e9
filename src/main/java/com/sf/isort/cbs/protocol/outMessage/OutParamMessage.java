/*
 * Builds the parameter configuration message by joining the bytes that each Param produces, in
 * list order.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.entity.Param;
import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 参数配置消息
 */
public class OutParamMessage extends OutPLCMessage {
    private List<Param> params;

    public OutParamMessage(List<Param> params) {
        super();
        setOrder(PLCOrder.PARAM_SET);

        this.params = params;
    }

    @Override
    protected byte[] toPayloadBytes() {
        byte[] payload = new byte[0];
        // A null list gives an empty payload; a null element inside the list would fail at
        // getBytes.
        if (params == null) {
            return payload;
        }

        // 依次拼接每个参数的字节
        for (Param param : params) {
            byte[] b = param.getBytes();
            int oldLength = payload.length;
            int newLength = oldLength + b.length;
            // Arrays.copyOf grows the array and zero-fills the new tail, which fill then
            // overwrites. Example: params of 3 and 5 bytes give an 8-byte payload.
            payload = Arrays.copyOf(payload, newLength);
            ByteUtils.fill(payload, oldLength, b, 0, b.length);
        }
        return payload;
    }

    @Override
    public String toString() {
        return "参数配置:所有参数";
    }
}
