/*
 * Decodes a parameter push message into a list of Param entries, one for each
 * header-length-content block in the payload, and toString prints them all.
 */
package com.sf.isort.cbs.protocol.inMessage;

import com.sf.isort.cbs.entity.Param;
import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.support.protocol.exception.ParseException;
import com.sf.isort.support.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 参数推送
 */
public class InParamMessage extends InPLCMessage {

    private List<Param> params;

    public InParamMessage(int sn, byte[] payload) {
        super(sn, payload);
    }

    @Override
    protected void parsePayload(byte[] payload) throws ParseException {
        params = new ArrayList<>();
        int offset = 0;
        Param param = null;

        // Blocks are read back to back until the offset reaches the payload end; an empty payload
        // yields an empty list.
        while(offset < payload.length){

            param = new Param();

            int header = ByteUtils.readInt(payload, offset, 2, false);
            offset += 2;
            // The low 15 bits of the header are the type and the top bit is the ASCII flag, e.g.
            // 0x8003 gives type 3 with ASCII set.
            param.setType(header & 0x7FFF);
            param.setAscii(((header & 0x8000 ) == 0x8000));

            param.setLength(ByteUtils.readInt(payload, offset, 2, false));
            offset += 2;

            // The declared length sets both the content size and the next offset. A length running
            // past the payload end makes System.arraycopy throw IndexOutOfBoundsException.
            byte[] content = new byte[param.getLength()];
            System.arraycopy(payload, offset, content, 0, content.length);
            param.setContent(content);

            params.add(param);

            offset += param.getLength();
        }
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        buf.append("参数:");
        for (Param param : params) {
            buf.append(param);
        }

        return buf.toString();
    }
}
