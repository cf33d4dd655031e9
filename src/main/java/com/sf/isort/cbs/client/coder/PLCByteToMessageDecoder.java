/*
 * Splits the PLC byte stream into frames and turns each frame into one or more InPLCMessage
 * objects. A two-state machine first looks for the two start bytes and reads the length and
 * sequence shorts. Then, once enough bytes have arrived, it rebuilds the whole frame and hands it
 * to PLCMessageDecoder. Bytes skipped while looking for a start are gathered and logged as hex
 * when the next valid header appears.
 */
package com.sf.isort.cbs.client.coder;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.PLCMessage;
import com.sf.isort.cbs.protocol.decoder.PLCMessageDecoder;
import com.sf.isort.support.log.LogFactory;
import com.sf.isort.support.utils.HexUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class PLCByteToMessageDecoder extends ByteToMessageDecoder {

    private enum State {HEAD, PAYLOAD}

    private State currentState = State.HEAD;

    /**
     * Total frame length taken from the header, counting the six header bytes; it carries over
     * between decode calls while waiting for the payload.
     */
    private int pkgLength = 0;

    private int pkgSeq = 0;

    /**
     * Gathers bytes that did not start a frame, wrapping to index 0 once 1024 bytes are filled.
     */
    private byte[] errorData = new byte[1024];

    private int errIndex = 0;

    private String identify;

    public PLCByteToMessageDecoder(String identify) {
        this.identify = identify;
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf byteBuf, List<Object> list) throws Exception {
        try {
            switch (currentState) {
                case HEAD:
                    // Waits for eight readable bytes before reading the six header bytes.
                    int headLength = 2 + 2 + 4; //解析包头所需的最少字节数
                    if (byteBuf.readableBytes() < headLength) {
                        return;// 包头部分不足以解析
                    }

                    // 寻找包头位置
                    byte header01 = byteBuf.readByte();//丢弃第一个byte 0xFF
                    if (header01 == PLCMessage.STX_HIGH) {
                        byte header02 = byteBuf.readByte();//丢弃第二个byte 0xFF
                        if (header02 == PLCMessage.STX_LOWER) {
                            if (errIndex > 0) {
                                byte[] outData = new byte[errIndex];
                                System.arraycopy(errorData, 0, outData, 0, errIndex);
                                LogFactory.otherLogger.error(String.format("%s %s",
                                        identify, " 接收到PLC异常数据：" + HexUtils.bytesToHexString(outData)));

                                errorData = new byte[1024];
                                errIndex = 0;
                            }

                            pkgLength = byteBuf.readUnsignedShort(); //包长度
                            pkgSeq = byteBuf.readUnsignedShort(); //包序号

                            // No break follows, so control falls into PAYLOAD and a frame already
                            // fully buffered is decoded in this same call.
                            currentState = State.PAYLOAD;
                        } else {
                            if (errIndex >= errorData.length) {
                                errIndex = 0;
                            }

                            errorData[errIndex] = header02;
                            errIndex ++;
                            // Consuming a byte without output makes ByteToMessageDecoder call
                            // decode again while bytes remain, so the search goes on one byte at a
                            // time.
                            break;
                        }
                    } else {
                        if (errIndex >= errorData.length) {
                            errIndex = 0;
                        }

                        errorData[errIndex] = header01;
                        errIndex ++;
                        break;
                    }
                case PAYLOAD:
                    // Payload length is the frame length minus the six header bytes. With
                    // pkgLength 20, it waits until 14 bytes are readable, and state stays PAYLOAD
                    // until then.
                    if (byteBuf.readableBytes() >= pkgLength - 6) {
                        ByteBuf dataBuf = ctx.alloc().buffer(pkgLength, pkgLength);
                        byte[] data;
                        try {
                            dataBuf.writeByte(PLCMessage.STX_HIGH);
                            dataBuf.writeByte(PLCMessage.STX_LOWER);
                            dataBuf.writeShort(pkgLength);
                            dataBuf.writeShort(pkgSeq);

                            // Copies the payload without moving the reader index, then skipBytes
                            // consumes it.
                            dataBuf.writeBytes(byteBuf, byteBuf.readerIndex(), pkgLength - 6);
                            byteBuf.skipBytes(pkgLength - 6);

                            data = new byte[dataBuf.readableBytes()];
                            dataBuf.readBytes(data);
                        } finally {
                            // The pooled buffer is released even if copying fails; only the byte
                            // array leaves this block.
                            dataBuf.release();
                        }

                        List<InPLCMessage> inMessages = PLCMessageDecoder.decode(data);
                        list.addAll(inMessages);

                        currentState = State.HEAD;
                        break;
                    } else {
                        break;
                    }
                default:
            }
        } catch (Exception e) {
            LogFactory.otherLogger.error(String.format("%s Codec Exception", identify), e);
            // After any failure the next call searches for a new header; bytes already read are
            // not replayed.
            currentState = State.HEAD;
        }
    }
}
