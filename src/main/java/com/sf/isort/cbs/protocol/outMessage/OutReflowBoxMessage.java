/*
 * Builds the outgoing box-reflow message for any number of boxes. The constructor sets the
 * REFLOW_BOX order and keeps the caller's list, and toPayloadBytes packs each listed box number
 * into consecutive 2-byte fields.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ArrayUtils;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>Description: 格口回流</p>
 */
public class OutReflowBoxMessage extends OutPLCMessage {
	
	/**
	 * 格口号
	 */
	private List<Integer> boxList = new ArrayList<Integer>();

	public OutReflowBoxMessage(List<Integer> boxList) {
		setOrder(PLCOrder.REFLOW_BOX);
		this.boxList = boxList;
	}

	public List<Integer> getBoxList() {
		return boxList;
	}

	public void setBoxList(List<Integer> boxList) {
		this.boxList = boxList;
	}

	@Override
	protected byte[] toPayloadBytes() {
		// A null list is replaced with an empty one, which gives a zero-length payload instead of
		// a NullPointerException.
		if(boxList == null) {
			boxList = new ArrayList<Integer>();
		}
		int length = boxList.size();
		byte[] payload = new byte[2 * length];
		int startIndex = 0;
		for(int i = 0; i < length; i++) {
			// Box i lands at offset 2*i after convertBoxNo, so [3, 7] fill bytes 0–1 and 2–3 of a
			// 4-byte payload.
			ByteUtils.fill(payload, startIndex, convertBoxNo(boxList.get(i).intValue()), 2, false);
			startIndex += 2;
		}
		return payload;
	}

	@Override
	public String toString(){
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 格口号:").append(ArrayUtils.toString(boxList));
		return textBuffer.toString();
	}
}
