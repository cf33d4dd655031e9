/*
 * Builds the outgoing upgrade-package download message. The constructor sets the VERSION_DOWNLOAD
 * order and stores four header values plus a content chunk. toPayloadBytes lays these out as an
 * 8-byte header of four 2-byte fields followed by the raw content. toString reports the header
 * values but not the content.
 */
package com.sf.isort.cbs.protocol.outMessage;

import com.sf.isort.cbs.protocol.OutPLCMessage;
import com.sf.isort.cbs.protocol.PLCOrder;
import com.sf.isort.support.utils.ByteUtils;

/**
 * 
 * <p>Description: 版本升级包下载</p>
 */
public class OutVersionDownloadMessage extends OutPLCMessage {

	/**
	 * 升级类型
	 */
	private int type;
	/**
	 * 格口号/小车号
	 */
	private int boxNo;
	/**
	 * 下载版本
	 */
	private int downloadVer;
	/**
	 * 下载序列
	 */
	private int downloadSeq;
	/**
	 * 下载内容
	 */
	private byte[] content;

	public OutVersionDownloadMessage(int type, int boxNo, int downloadVer, int downloadSeq, byte[] content) {
		setOrder(PLCOrder.VERSION_DOWNLOAD);
		this.type = type;
		this.boxNo = boxNo;
		this.downloadVer = downloadVer;
		this.downloadSeq = downloadSeq;
		// The content array reference is kept as given, so changing that array before encoding
		// changes what is sent.
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBoxNo() {
		return boxNo;
	}

	public void setBoxNo(int boxNo) {
		this.boxNo = boxNo;
	}

	public int getDownloadVer() {
		return downloadVer;
	}

	public void setDownloadVer(int downloadVer) {
		this.downloadVer = downloadVer;
	}

	public int getDownloadSeq() {
		return downloadSeq;
	}

	public void setDownloadSeq(int downloadSeq) {
		this.downloadSeq = downloadSeq;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	@Override
	protected byte[] toPayloadBytes() {
		// For example, 100 content bytes give a 108-byte payload, with type, boxNo, downloadVer
		// and downloadSeq at offsets 0, 2, 4 and 6 and content from offset 8; null content throws
		// a NullPointerException here.
		int length = this.content.length + 8;
		byte[] payload = new byte[length];
		int i = 0;
		ByteUtils.fill(payload, i, this.type, 2, false);
		i += 2;
		// boxNo is written as given, without the convertBoxNo step that the single-box messages
		// apply.
		ByteUtils.fill(payload, i, this.boxNo, 2, false);
		i += 2;
		ByteUtils.fill(payload, i, this.downloadVer, 2, false);
		i += 2;
		ByteUtils.fill(payload, i, this.downloadSeq, 2, false);
		i += 2;
		ByteUtils.fill(payload, i, this.content, 0, content.length);
		return payload;
	}

	@Override
	public String toString() {
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString()).append(" 类型:").append(this.type).append(" 格口/小车号:").append(this.boxNo)
				.append(" 下载版本:").append(this.downloadVer).append(" 下载序列:").append(this.downloadSeq);
		return textBuffer.toString();
	}
}
