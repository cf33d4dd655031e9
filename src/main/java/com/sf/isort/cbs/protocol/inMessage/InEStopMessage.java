package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ArrayUtils;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收WCS报文 急停开关定义
 *
 */
public class InEStopMessage extends InPLCMessage {
	
	private List<Integer> switches;

	public InEStopMessage(int sn, byte[] data) {
		super(sn, data);
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		// Same 2-byte list format as the anti-collision message: an empty payload gives an empty
		// list, and an odd length is a parse error.
		if (payload.length % 2 != 0) throw new ParseException("payload length is odd: " + payload.length);
		switches = new ArrayList<Integer>();
		for (int index = 0; index < payload.length; index += 2) {
			switches.add(ByteUtils.readInt(payload, index, 2, false));
		}
		
	}

	public List<Integer> getSwitches() {
		return switches;
	}

	public void setSwitches(List<Integer> switches) {
		this.switches = switches;
	}

	@Override
	public String toString() {
		// Unlike the anti-collision message there is no leading space before the label.
		return super.toString() + "编号:" + ArrayUtils.toString(switches);
	}
}
