/*
 * Base for messages sent to the PLC. Each instance takes its sequence number from Sequence when it
 * is built. The final getBytes wraps the subclass payload in a fixed 12-byte header. Box numbers
 * are translated from sort numbers to device numbers before sending.
 */
package com.sf.isort.cbs.protocol;

import com.sf.isort.cbs.map.SortMap;
import com.sf.isort.support.protocol.OutMessage;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.HexUtils;
import com.sf.isort.support.utils.Sequence;

/**
 * 发往自动分拣PLC的消息基类
 * 
 * <p>用于构建WMS发送给自动分拣PLC的消息。
 * 
 * <p>主要实现：
 * <ul>
 * <li>提供相关编码方式，对接PLC发送消息。
 * </ul>
 * 
 */
public abstract class OutPLCMessage extends PLCMessage implements OutMessage {
	
	public OutPLCMessage() {
		super();
		// The number is drawn once, when the message is built, so calling getBytes repeatedly
		// gives frames with the same sn.
		this.sn = Sequence.getPlcSn();
	}

    @Override
	public final byte[] getBytes() {
		byte[] payLoadBytes = toPayloadBytes();
		int payloadLength = payLoadBytes.length;
		// The header is twelve bytes: two start bytes, then total length, sn, plcNo, pay-len and
		// order, each two bytes. An 8-byte payload gives a 20-byte frame with pay-len 12.
		int length = payloadLength + 12;
		byte[] bytes = new byte[length];
		int index = 0;  
		ByteUtils.fill(bytes, index, STX_HIGH, 1, false);     //stx
		index += 1;  
		ByteUtils.fill(bytes, index, STX_LOWER, 1, false);     //stx
		index += 1;  
		ByteUtils.fill(bytes, index, length, 2, false); //mes-len
		index += 2;
		ByteUtils.fill(bytes, index, sn, 2, false);     //sn
		index += 2;
		ByteUtils.fill(bytes, index, plcNo, 2, false);     //plcNo
		index += 2;
		// The pay-len field counts itself and the order field as well as the data, so it is
		// payload + 4.
		ByteUtils.fill(bytes, index, payloadLength + 4, 2, false); //pay-len
		index += 2;
		// order must be set, normally by the subclass, before getBytes is called.
		ByteUtils.fill(bytes, index, order.getOrder(), 2, false);//order
		index += 2;
		ByteUtils.fill(bytes, index, payLoadBytes, 0, payloadLength);//data
		return bytes;
	}

	protected abstract byte[] toPayloadBytes();

	public int convertBoxNo(int sortBoxNo) {
		// This is the reverse of InPLCMessage.convertBoxNo; an unmapped sort box number passes
		// through unchanged.
		return SortMap.getInstance().getDeviceBoxNoBySortBoxNo(sortBoxNo);
	}
	
	public String toString() {
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(order.getDesc()).append("(0x").append(HexUtils.toHexString(order.getOrder())).append(")");
		return textBuffer.toString();
	}
}
