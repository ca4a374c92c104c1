/*
 * Decodes one incoming binary message: a 2-byte command id, then a payload read field by field
 * from a cursor that starts at offset 2. Each read method checks the bytes left against the end
 * bound lengData and advances the cursor on success. On a shortfall it returns zero, empty or null
 * and clears a sticky correctness flag instead of throwing. After the reads, validate() tells
 * whether nothing failed and the payload was consumed exactly, and resetReader() rewinds for a
 * second pass.
 */
package com.Selralio.rbx.calc.free.hack;

public class MessageReceiving {
    private short cmd;
    
    /**
     * End bound for reads; it starts as the array length and getEndByte lowers it to the cursor.
     */
    private int lengData;
    private int currentReader;
    private byte[] buffer;
    /**
     * Starts true and is only ever set false, by a read that runs past lengData.
     */
    private boolean isMessageCorrect;
    /**
     * Parallel lookup tables for getName: the name at index i belongs to the command id at index i
     * of __TempID.
     */
    public static String __TempCMDNAME[];
    public static int __TempID[];

    /**
     * Keeps the given array itself, not a copy, which must hold at least the two command bytes;
     * bytes 0x01, 0x02 give command 258.
     */
    public MessageReceiving(byte[] buffer) {
        // The first two bytes hold the command id, big-endian
        this.cmd = (short)((0xFF & buffer[1]) | (0xFF & buffer[0]) << 8);
        this.lengData = buffer.length;
        this.currentReader = 2;
        this.buffer = buffer;
        this.isMessageCorrect = true;
    }

    public final short getCMD() {
        return this.cmd;
    }

    /**
     * Returns the name whose index matches this command in __TempID, which must be set whenever
     * __TempCMDNAME is; with no tables or no match, command 258 gives "258".
     */
    public final String getName() {
        if (MessageReceiving.__TempCMDNAME != null) {
            for (int i = 0; i < MessageReceiving.__TempID.length; ++i) {
                if (MessageReceiving.__TempID[i] == this.cmd) {
                    return MessageReceiving.__TempCMDNAME[i];
                }
            }
        }
        return String.valueOf(this.cmd);
    }

    public final int avaiable() {
        return this.lengData - this.currentReader;
    }

    /**
     * Copies every unread byte, then lowers lengData to the cursor, so afterwards avaiable() is 0
     * and any further read fails.
     */
    public final byte[] getEndByte() {
        final byte[] array = new byte[this.lengData - this.currentReader];
        for (int i = 0; i < array.length; ++i) {
            array[i] = this.buffer[this.currentReader + i];
        }
        this.lengData = this.currentReader;
        return array;
    }

    /**
     * Copies from offset 2 up to lengData whatever the cursor, so after getEndByte only the bytes
     * already read remain.
     */
    public final byte[] cloneBegin() {
        final int n = this.lengData - 2;
        final byte[] array = new byte[n];
        for (int i = 0; i < n; ++i) {
            array[i] = this.buffer[i + 2];
        }
        return array;
    }

    /**
     * A 6-byte message read with one readInt passes; one read fewer, or any failed read, does not.
     */
    public final boolean validate() {
        return this.isMessageCorrect && this.lengData - this.currentReader == 0;
    }

    public final boolean isCorrect() {
        return this.isMessageCorrect;
    }

    public final boolean isRelease() {
        return this.lengData - this.currentReader == 0;
    }

    public final boolean readBoolean() {
        if (this.currentReader < this.lengData) {
            final byte b = this.buffer[this.currentReader];
            boolean b2 = false;
            if (b != 0) {
                b2 = true;
            }
            ++this.currentReader;
            return b2;
        }
        this.isMessageCorrect = false;
        return false;
    }

    public final byte readByte() {
        if (this.currentReader < this.lengData) {
            return this.buffer[this.currentReader++];
        }
        this.isMessageCorrect = false;
        return 0;
    }

    /**
     * An n of zero or less fails just like too few bytes, returning null.
     */
    public final byte[] readArrayByte(final int n) {
        if (this.currentReader + n <= this.lengData && n > 0) {
            final byte[] array = new byte[n];
            for (int i = 0; i < n; ++i) {
                array[i] = this.buffer[this.currentReader + i];
            }
            this.currentReader += n;
            return array;
        }
        this.isMessageCorrect = false;
        return null;
    }

    /**
     * Joins the bytes high first and narrows to short, so 0xFF, 0xFE reads as -2.
     */
    public final short readShort() {
        if (this.currentReader + 1 < this.lengData) {
            final int n = 0xFF & this.buffer[this.currentReader];
            final int n2 = 0xFF & this.buffer[1 + this.currentReader];
            this.currentReader += 2;
            return (short)(n2 | n << 8);
        }
        this.isMessageCorrect = false;
        return 0;
    }

    public final int readInt() {
        if (this.currentReader + 3 < this.lengData) {
            final int n = 255 & this.buffer[this.currentReader];
            final int n2 = 255 & this.buffer[1 + this.currentReader];
            final int n3 = 255 & this.buffer[2 + this.currentReader];
            final int n4 = 255 & this.buffer[3 + this.currentReader];
            this.currentReader += 4;
            return (n << 24) + (n2 << 16) + (n3 << 8) + n4;
        }
        this.isMessageCorrect = false;
        return 0;
    }

    public final long readLong() {
        if (this.currentReader + 7 < this.lengData) {
            final long n = 255L & this.buffer[this.currentReader];
            final long n2 = 255L & this.buffer[1 + this.currentReader];
            final long n3 = 255L & this.buffer[2 + this.currentReader];
            final long n4 = 255L & this.buffer[3 + this.currentReader];
            final long n5 = 255L & this.buffer[4 + this.currentReader];
            final long n6 = 255L & this.buffer[5 + this.currentReader];
            final long n7 = 255L & this.buffer[6 + this.currentReader];
            final long n8 = 255L & this.buffer[7 + this.currentReader];
            this.currentReader += 8;
            return (n << 56) + (n2 << 48) + (n3 << 40) + (n4 << 32) + (n5 << 24) + (n6 << 16) + (n7 << 8) + n8;
        }
        this.isMessageCorrect = false;
        return 0L;
    }

    /**
     * The int counts thousandths, so 1500 becomes 1.5; a failed read gives 0.0.
     */
    public float readFloatFromInt() {
        return this.readInt() / 1000.0f;
    }

    public double readDoubleFromLong() {
        return this.readLong() / 1000000.0d;
    }

    public final void resetReader() {
        this.currentReader = 2;
    }

    // Reads a string prefixed by a 2-byte length, encoded as modified UTF-8
    public final String readString() {
        if (this.lengData - this.currentReader < 2) {
            this.isMessageCorrect = false;
            return "";
        }
        final int n = (this.buffer[this.currentReader + 1] & 0xFF) | ((this.buffer[this.currentReader] & 0xFF) << 8);
        if (this.lengData - this.currentReader < n + 2) {
            this.isMessageCorrect = false;
            return "";
        }
        final byte[] array = new byte[2 * n];
        final char[] array2 = new char[2 * n];
        for (int j = 0; j < n; ++j) {
            array[j] = this.buffer[this.currentReader + j + 2];
        }
        // The cursor passes the string before decoding, so a malformed body still consumes its
        // bytes and returns "" without clearing the correctness flag.
        this.currentReader += n + 2;
        int i = 0;
        int n2 = 0;
        // Copies bytes up to 127 one to one until the first byte with the high bit set.
        while (i < n) {
            final int n3 = array[i] & 0xFF;
            if (n3 > 127) {
                break;
            }
            ++i;
            array2[n2++] = (char)n3;
        }
        while (i < n) {
            final int n7 = array[i] & 0xFF;
            switch (n7 >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    ++i;
                    array2[n2++] = (char)n7;
                    continue;
                }
                // Two-byte form: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9, and the second byte must
                // match 10xxxxxx.
                case 12:
                case 13: {
                    i += 2;
                    if (i > n) {
                        return "";
                    }
                    final byte n8 = array[i - 1];
                    if ((n8 & 0xC0) != 128) {
                        return "";
                    }
                    array2[n2++] = (char)(((n7 & 0x1F) << 6) | (n8 & 0x3F));
                    continue;
                }
                // Three-byte form: E2 82 AC gives 0x20AC, and both trailing bytes must match
                // 10xxxxxx.
                case 14: {
                    i += 3;
                    if (i > n) {
                        return "";
                    }
                    final byte n9 = array[i - 2];
                    final byte n10 = array[i - 1];
                    if ((n9 & 0xC0) == 128 && (n10 & 0xC0) == 128) {
                        array2[n2++] = (char)(((n7 & 0xF) << 12) | (n9 & 0x3F) << 6 | (n10 & 0x3F));
                        continue;
                    }
                    return "";
                }
                // Lead bytes 0x80 to 0xBF and 0xF0 upward end the decode with an empty string.
                default:
                    return "";
            }
        }
        return new String(array2, 0, n2);
    }
}
