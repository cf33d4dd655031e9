/*
 * Builds the outgoing start/initialise message with a 22-byte payload: a 10-byte line-id field, a
 * 4-byte version and an 8-byte local timestamp, in that order. millis is recomputed on each
 * encoding, so it holds the time of the last toPayloadBytes call.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

import java.util.Calendar;

/**
 * 
 * <p>Description: 启动消息|对PLC进行启动,初始化</p>
 */
public class OutStartMessage extends OutPLCMessage {
	/**
	 * 版本号
	 */
	private String version = "IH01";// 默认一个版本号
	/**
	 * 当前时间戳
	 */
	private long millis = System.currentTimeMillis();
	
	public OutStartMessage() {
		setOrder(PLCOrder.START);
	}

	@Override
	protected byte[] toPayloadBytes() {
		byte[] payload = new byte[22];
		int i=0;
		// 线体号占10字节
		byte[] lineIdByte = new byte[10];
		for(int j=0;j<lineIdByte.length;j++)
		{
			// Each line-id byte is the ASCII space 0x20, so the field is blank-padded rather than
			// zero-filled.
			lineIdByte[j]=0x20;
		}
		ByteUtils.fill(payload,i,lineIdByte,0,lineIdByte.length);
		i += 10;

        byte[] verBt = version.getBytes();
		// Only the first 4 bytes of version are sent; the default IH01 fills the field exactly.
		ByteUtils.fill(payload,i,verBt,0,4);

		i += 4;
		Calendar calendar = Calendar.getInstance();
		int offset = calendar.get(Calendar.ZONE_OFFSET);
		// 加上时区偏移，发送本地时间的毫秒数
		calendar.add(Calendar.MILLISECOND, offset);
		// ZONE_OFFSET is the raw offset without daylight saving, so the epoch millis shift by that
		// amount; for example, UTC+8 adds 28800000.
		millis = calendar.getTimeInMillis();
		ByteUtils.fill(payload, i, millis, 8, false);
		return payload;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	@Override
	public String toString(){
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 版本号:").append(version);
		return textBuffer.toString();
	}
}
