/*
 * Builds the outgoing parameter-query message: the constructor fixes the order to PARAM_QUERY, and
 * the payload carries only the requested parameter type.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 电控系统参数查询</p>
 */
public class OutParamQueryMessage extends OutPLCMessage {

	/**
	 * 查询参数类型
	 */
	private int paramType;

	public OutParamQueryMessage(int paramType) {
		setOrder(PLCOrder.PARAM_QUERY);
		this.paramType = paramType;
	}

	@Override
	protected byte[] toPayloadBytes() {
		// The payload is one 2-byte field, written from paramType at offset 0.
		byte[] payload = new byte[2];
		ByteUtils.fill(payload, 0, this.paramType, 2, false);
		return payload;
	}

	public int getParamType() {
		return paramType;
	}

	public void setParamType(int paramType) {
		this.paramType = paramType;
	}

}
