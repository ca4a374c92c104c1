package com.Selralio.rbx.calc.free.hack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class MessageCodecTest {
    @Test
    public void roundTrip() {
        MessageSending out = new MessageSending((short) 300);
        out.writeBoolean(true);
        out.writeByte((byte) -5);
        out.writeshort((short) -2);
        out.writeInt(-70000);
        out.writeLong(-5000000000L);
        out.writeFloatFromInt(12.345f);
        out.writeDoubleFromLong(2.5);
        out.writeString("Tên \u20ac\u0000");
        out.writeString(null);
        out.writeByteArray(new byte[40]);
        out.writeMiniByte(new byte[] {7, 8});

        MessageReceiving in = new MessageReceiving(out.getBuffer());
        assertEquals(300, in.getCMD());
        assertEquals("300", in.getName());
        assertTrue(in.readBoolean());
        assertEquals(-5, in.readByte());
        assertEquals(-2, in.readShort());
        assertEquals(-70000, in.readInt());
        assertEquals(-5000000000L, in.readLong());
        assertEquals(12.345f, in.readFloatFromInt(), 0.001f);
        assertEquals(2.5, in.readDoubleFromLong(), 0);
        assertEquals("Tên \u20ac\u0000", in.readString());
        assertEquals("", in.readString());
        assertArrayEquals(new byte[40], in.readArrayByte(in.readInt()));
        assertArrayEquals(new byte[] {7, 8}, in.readArrayByte(in.readByte()));
        assertTrue(in.validate());

        // A read past the end returns a default and clears the flag for good
        assertEquals(0, in.readInt());
        assertFalse(in.isCorrect());
        in.resetReader();
        in.readBoolean();
        assertFalse(in.isCorrect());
    }

    @Test
    public void tailAndNames() {
        MessageSending out = new MessageSending((short) 7, new byte[] {1, 2, 3});
        MessageReceiving in = new MessageReceiving(out.getBuffer());
        assertEquals(1, in.readByte());
        assertFalse(in.validate());
        assertArrayEquals(new byte[] {2, 3}, in.getEndByte());
        assertTrue(in.validate());
        assertArrayEquals(new byte[] {1}, in.cloneBegin());
        assertNull(in.readArrayByte(0));
        assertFalse(in.isCorrect());

        MessageReceiving.__TempID = new int[] {5, 7};
        MessageReceiving.__TempCMDNAME = new String[] {"five", "seven"};
        try {
            assertEquals("seven", in.getName());
        } finally {
            MessageReceiving.__TempID = null;
            MessageReceiving.__TempCMDNAME = null;
        }
    }

    /** What code prints to standard output while it runs. */
    static String printed(Runnable code) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            code.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }

    @Test
    public void rowTrace() {
        ModelMysql_NgocManhData row = new ModelMysql_NgocManhData();
        row.id = 3;
        row.app_name = "Notes";
        row.package_name = "com.example.notes";
        row.count_click = 9;
        row.link_banner = "file:/icon.png";
        assertEquals("aaaaaaaa3\tNotes\tcom.example.notes\t9\tfile:/icon.png\n", printed(row::trace).replace("\r", ""));
    }
}
