/*
 * Base for messages received from the PLC. The constructor keeps the sequence number and the raw
 * bytes. parseData reads a two-byte order code, looks it up in PLCOrder, and passes the remaining
 * bytes to the subclass's parsePayload. convert2WMS uses a converter that must be set first.
 * Device box numbers are translated to sort box numbers through SortMap.
 */
package com.sf.isort.cbs.protocol;

import com.sf.isort.cbs.map.SortMap;
import com.sf.isort.support.protocol.InMessage;
import com.sf.isort.support.protocol.Message;
import com.sf.isort.support.protocol.convert.MessageConvert;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;

/**
 * 自动分拣PLC发来的消息基类
 *
 * <p>用于解析自动分拣PLC发送给WMS的消息
 *
 * <p>主要实现：
 * <ul>
 * <li>实现InMessage接口，对接PLC受到消息调用。
 * <li>具备转发判断、必要时，重定向
 * </ul>
 *
 */
public abstract class InPLCMessage<T extends Message> extends PLCMessage implements InMessage {

	/**
	 * This is optional; while it is unset, convert2WMS returns null.
	 */
	private MessageConvert<InPLCMessage,T> convert;

	/**
	 * These are the bytes exactly as received, and getBytes returns this same array.
	 */
	private byte[] data;

	public InPLCMessage(int sn,  byte[] data) {
		super();
        this.sn = sn;
		this.data = data;
	}
	
	public void setConvert(MessageConvert<InPLCMessage,T> convert) {
		this.convert = convert;
	}
	
	@Override
	public InPLCMessage parseData() throws ParseException {
		// 解析指令类型
		int type = ByteUtils.readInt(data, 0, 2, false);
		// A code that no PLCOrder constant carries gives a null order, and toString reads order.
		order = PLCOrder.createOrder(type);

		// 指令内容
		byte[] payload = new byte[data.length-2];
		// The payload is everything after the two order bytes: a 10-byte message gives an 8-byte
		// payload. Fewer than two bytes gives a negative array size and throws.
		ByteUtils.fill(payload, 0, data, 2, payload.length);
		this.parsePayload(payload);
		return this;
	}
	
	protected abstract void parsePayload(byte[] data) throws ParseException;
	
	@Override
	public boolean needAck() {
		// Every incoming PLC message asks for an acknowledgement.
		return true;
	}

	@Override
	public byte[] getBytes() {
		return data;
	}

	@Override
	public boolean needRedirect() {
		return false;
	}

	public T convert2WMS() {
		if(convert==null) {
			return null;
		}
	    return convert.convert(this);
	}

	@Override
	public int convertBoxNo(int deviceBoxNo) {
		// SortMap falls back to the same number, so an unmapped device box 57 comes back as 57.
		return SortMap.getInstance().getSortBoxNoByDeviceBoxNo(deviceBoxNo);
	}

	public String toString() {
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(this.order.getDesc()).append("(0x").append(HexUtils.toHexString(this.order.getOrder())).append(")");
		return textBuffer.toString();
	}
}
