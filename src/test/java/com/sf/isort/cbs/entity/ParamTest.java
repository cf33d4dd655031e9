/*
 * Round-trips Param: text in the form type;length;content is parsed, encoded with OutParamMessage,
 * and the same payload is decoded back as a 0x00BE item into an InParamMessage.
 */
package com.sf.isort.cbs.entity;

import static com.sf.isort.cbs.PlcTestSupport.frame;
import static com.sf.isort.cbs.PlcTestSupport.hex;
import static com.sf.isort.cbs.PlcTestSupport.item;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sf.isort.cbs.protocol.InPLCMessage;
import com.sf.isort.cbs.protocol.decoder.PLCMessageDecoder;
import com.sf.isort.cbs.protocol.inMessage.InParamMessage;
import com.sf.isort.cbs.protocol.outMessage.OutParamMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ParamTest {

    @Test
    void encodesParametersAndDecodesThemBack() throws Exception {
        Param hexParam = Param.parse("3;4;0102");
        Param asciiParam = Param.parse("2;5;\"ABCDE\"");
        // Hex content is padded to the stated length (0102 becomes 0000 0102). Quoted content goes
        // out as its ASCII bytes, with 0x8000 set in its type word.
        byte[] expected = hex("0003 0004 0000 0102 8002 0005 4142434445");

        byte[] frame = new OutParamMessage(Arrays.asList(hexParam, asciiParam)).getBytes();
        // The payload starts after the 8-byte frame header and the 4-byte item header.
        assertArrayEquals(expected, Arrays.copyOfRange(frame, 12, frame.length));

        List<InPLCMessage> messages = PLCMessageDecoder.decode(frame(1, item(0x00BE, expected)));
        InParamMessage message = (InParamMessage) messages.get(0);
        assertEquals("参数查询结果(0xBE)参数:type:0003 content:00000102type:0002 content:ABCDE",
                message.toString());
    }

    @Test
    void parseRejectsMissingFieldsAndContentOfTheWrongLength() {
        // Without content the text does not parse.
        assertNull(Param.parse("3;4"));
        // The quoted text has 5 characters but the stated length is 4.
        assertNull(Param.parse("2;4;\"ABCDE\""));
        // The hex content is two bytes, more than the stated length of 1.
        assertNull(Param.parse("3;1;0102"));
    }
}
