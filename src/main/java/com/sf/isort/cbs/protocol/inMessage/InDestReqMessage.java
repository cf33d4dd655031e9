/*
 * Inbound destination request for a scanned parcel. parsePayload reads a fixed 10-byte header:
 * scanner type, scanner number, 4-byte parcel serial, car number and code length. It then reads
 * the code bytes, followed by 11 bytes holding length, width, height, weight and a flag byte.
 * WaybillUtils turns the code text into a waybill number, and barcode falls back to empty if that
 * fails. needAck returns false and needRedirect returns true.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.log.LogFactory;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;
import com.sf.isort.support.utils.WaybillUtils;

/**
 * 接收WCS报文  目的地请求
 */
public class InDestReqMessage extends InPLCMessage {
	
	// 扫描器类型
	private int scanType;
	
	// 扫描器编号
	private int scanNo;
	
	// 包裹流水号
	private long pkgSn;
	
	// 小车号
	private int carNo;
	
	// 二维码长度
	private int qrLength;
	
	// 二维码内容
	private byte[] qrCodeByte;
	/**
	 * Built from the code bytes with the platform default charset.
	 */
	private String rawCode;
	
	// 长
	private int pkg_length;
	
	// 宽
	private int pkg_width;
	
	// 高
	private int pkg_height;
	
	// 重
	private long pkg_weight;
	
	// 超尺寸标识
	private boolean outside;
	
	// 多件标识
	private boolean multiple;
	
	// 单号
	private String barcode = "";

	public InDestReqMessage(int sn, byte[] data) {
		super(sn, data);
	}

	/**
	 * 1. 解析payload
	 * @param payload
	 * @throws ParseException 
	 */
	@Override
	protected void parsePayload(byte[] payload) throws ParseException {
		
		int startIndex = 0;
		
		scanType = ByteUtils.readInt(payload, startIndex, 1, false);
		startIndex += 1;
		
		scanNo = ByteUtils.readInt(payload, startIndex, 1, false);
		startIndex += 1;
		
		pkgSn = ByteUtils.readLong(payload, startIndex, 4, false);
		startIndex += 4;
		
		carNo = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		// qrLength sets how many code bytes follow, and so where the size fields start.
		qrLength = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		// The QR content and the 11 bytes of size, weight and state after it must fit the payload.
		if (qrLength + 11 > payload.length - startIndex) {
			// Example: a qrLength of 20 needs at least 31 bytes after the 10-byte header, so the
			// payload must be 41 bytes or more; any bytes past that are ignored.
			throw new ParseException(String.format("qr length %d + 11 exceeds remaining %d.", qrLength, payload.length - startIndex));
		}
		
		qrCodeByte = new byte[qrLength];
		ByteUtils.fill(qrCodeByte, 0, payload, startIndex, qrLength);
		startIndex += qrLength;
		rawCode = new String(qrCodeByte);
		try {
			// Any exception from the waybill lookup is logged with the raw code and leaves barcode
			// empty, so parsing continues with the size fields.
			barcode = WaybillUtils.getWaybillNo(rawCode);
		} catch (Exception e) {
			barcode = "";
			LogFactory.otherLogger.error("DestReq Exception:" + rawCode);
		}
		
		
		pkg_length = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		pkg_width = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		pkg_height = ByteUtils.readInt(payload, startIndex, 2, false);
		startIndex += 2;
		
		// Weight is read as a 4-byte value into a long.
		pkg_weight = ByteUtils.readLong(payload, startIndex, 4, false);
		startIndex += 4;
		
		int state = ByteUtils.readInt(payload, startIndex, 1, false);
		startIndex += 1;
		
		// Bit 0 of the flag byte marks oversize and bit 1 marks multiple pieces. A flag of 0x03
		// sets both, and higher bits are ignored.
		outside = (state & 0x01) == 1;
		multiple = (state & 0x02) == 2;
	}

	public int getScanType() {
		return scanType;
	}

	public int getScanNo() {
		return scanNo;
	}

	public long getPkgSn() {
		return pkgSn;
	}

	public int getCarNo() {
		return carNo;
	}

	public int getQrLength() {
		return qrLength;
	}

	public byte[] getQrCodeByte() {
		return qrCodeByte;
	}

	public String getRawCode() {
		return rawCode;
	}

	public int getPkg_length() {
		return pkg_length;
	}

	public int getPkg_width() {
		return pkg_width;
	}

	public int getPkg_height() {
		return pkg_height;
	}

	public long getPkg_weight() {
		return pkg_weight;
	}

	public boolean isOutside() {
		return outside;
	}

	public boolean isMultiple() {
		return multiple;
	}

	public String getBarcode() {
		return barcode;
	}
	
	@Override
	public boolean needAck() {
		return false;
	}

	/**
	 * 此类报文需要转发
	 */
	@Override
	public boolean needRedirect() {
		return true;
	}
	
	@Override
	public String toString() {
		
		// The log text shows the raw code, not the extracted barcode.
		StringBuffer textBuffer = new StringBuffer();
		textBuffer.append(super.toString())
			.append(" 包裹号:").append(pkgSn)
			.append(" 小车号:").append(carNo)
			.append(" 扫描器类型:").append(scanType)
			.append(" 扫描器号:").append(scanNo)
			
			.append(" 长:").append(pkg_length)
			.append(" 宽:").append(pkg_width)
			.append(" 高:").append(pkg_height)
			.append(" 重:").append(pkg_weight)
			
			.append(" 条码:").append(rawCode);
		
		if (outside) {
			textBuffer.append(" 超边");
		}
		
		if (multiple) {
			textBuffer.append(" 多件");
		}
		
		return textBuffer.toString();
		
	}
}
