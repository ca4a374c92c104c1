package com.Selralio.rbx.calc.free.hack;

public class MessageSending {
    private short cmd;
    private int dataLength;
    private byte[] data;
    private int currentReader;
    public byte[] bufferCacheForGet;

    public MessageSending(final short cmd) {
        this.dataLength = 32;
        this.cmd = cmd;
        this.data = new byte[32];
        this.data[0] = (byte) (cmd >>> 8);
        this.data[1] = (byte) cmd;
        this.currentReader = 2;
        this.bufferCacheForGet = null;
    }

    public MessageSending(final short cmd, final byte b) {
        this.dataLength = 3;
        this.cmd = cmd;
        this.data = new byte[3];
        this.data[0] = (byte) (cmd >>> 8);
        this.data[1] = (byte) cmd;
        this.data[2] = b;
        this.currentReader = 3;
        this.bufferCacheForGet = null;
    }

    public MessageSending(final short cmd, final int dataLength) {
        this.dataLength = dataLength;
        this.cmd = cmd;
        this.data = new byte[dataLength];
        this.data[0] = (byte) (cmd >>> 8);
        this.data[1] = (byte) cmd;
        this.currentReader = 2;
        this.bufferCacheForGet = null;
    }

    public MessageSending(final short cmd, final byte[] array) {
        final int length = array.length;
        this.dataLength = 2 + length;
        this.cmd = cmd;
        this.data = new byte[this.dataLength];
        this.data[0] = (byte) (cmd >>> 8);
        this.data[1] = (byte) cmd;
        for (int i = 0; i < length; ++i) {
            this.data[i + 2] = array[i];
        }
        this.currentReader = this.dataLength;
        this.bufferCacheForGet = null;
    }

    public final int avaiable() {
        return this.currentReader;
    }

    public final short getCMD() {
        return this.cmd;
    }

    public final void writeBoolean(final boolean b) {
        if (this.currentReader >= this.dataLength) {
            final byte[] array = new byte[this.currentReader + 1];
            for (int i = 0; i < this.currentReader; ++i) {
                array[i] = this.data[i];
            }
            if (b) {
                array[this.currentReader] = 1;
            } else {
                array[this.currentReader] = 0;
            }
            ++this.currentReader;
            this.dataLength = this.currentReader;
            this.data = array;
        } else {
            if (b) {
                this.data[this.currentReader] = 1;
            } else {
                this.data[this.currentReader] = 0;
            }
            ++this.currentReader;
        }
    }

    public final void writeByte(final byte b) {
        if (this.currentReader >= this.dataLength) {
            final byte[] array = new byte[this.currentReader + 1];
            for (int i = 0; i < this.currentReader; ++i) {
                array[i] = this.data[i];
            }
            array[this.currentReader] = b;
            ++this.currentReader;
            this.dataLength = this.currentReader;
            this.data = array;
        } else {
            this.data[this.currentReader] = b;
            ++this.currentReader;
        }
    }

    // Writes a 4-byte length followed by the bytes
    public final void writeByteArray(final byte[] array) {
        if (array == null || array.length == 0) {
            this.writeInt(0);
            return;
        }
        final int length = array.length;
        if (this.currentReader + length + 1 + 2 >= this.dataLength) {
            final byte[] array2 = new byte[this.currentReader + length + 4];
            for (int i = 0; i < this.currentReader; ++i) {
                array2[i] = this.data[i];
            }
            array2[this.currentReader] = (byte) (255 & length >>> 24);
            array2[this.currentReader + 1] = (byte) (255 & length >>> 16);
            array2[this.currentReader + 2] = (byte) (255 & length >>> 8);
            array2[this.currentReader + 3] = (byte) (255 & length);
            this.currentReader += 4;
            for (int j = 0; j < length; ++j) {
                array2[this.currentReader + j] = array[j];
            }
            this.dataLength = (this.currentReader += length);
            this.data = array2;
        } else {
            this.data[this.currentReader] = (byte) (255 & length >>> 24);
            this.data[this.currentReader + 1] = (byte) (255 & length >>> 16);
            this.data[this.currentReader + 2] = (byte) (255 & length >>> 8);
            this.data[this.currentReader + 3] = (byte) (255 & length);
            this.currentReader += 4;
            for (int k = 0; k < length; ++k) {
                this.data[this.currentReader + k] = array[k];
            }
            this.currentReader += length;
        }
    }

    public final void writeshort(final short n) {
        if (this.currentReader + 1 >= this.dataLength) {
            final byte[] array = new byte[this.currentReader + 2];
            for (int i = 0; i < this.currentReader; ++i) {
                array[i] = this.data[i];
            }
            array[this.currentReader] = (byte) (n >>> 8);
            array[this.currentReader + 1] = (byte) n;
            this.currentReader += 2;
            this.dataLength = this.currentReader;
            this.data = array;
        } else {
            this.data[this.currentReader] = (byte) (n >>> 8);
            this.data[this.currentReader + 1] = (byte) n;
            this.currentReader += 2;
        }
    }

    public final void writeInt(final int n) {
        if (this.currentReader + 3 >= this.dataLength) {
            final byte[] array = new byte[this.currentReader + 4];
            for (int i = 0; i < this.currentReader; ++i) {
                array[i] = this.data[i];
            }
            array[this.currentReader] = (byte) (n >>> 24);
            array[this.currentReader + 1] = (byte) (n >>> 16);
            array[this.currentReader + 2] = (byte) (n >>> 8);
            array[this.currentReader + 3] = (byte) n;
            this.currentReader += 4;
            this.dataLength = this.currentReader;
            this.data = array;
        } else {
            this.data[this.currentReader] = (byte) (n >>> 24);
            this.data[this.currentReader + 1] = (byte) (n >>> 16);
            this.data[this.currentReader + 2] = (byte) (n >>> 8);
            this.data[this.currentReader + 3] = (byte) n;
            this.currentReader += 4;
        }
    }

    public final void writeLong(final long n) {
        if (this.currentReader + 7 >= this.dataLength) {
            final byte[] array = new byte[this.currentReader + 8];
            for (int i = 0; i < this.currentReader; ++i) {
                array[i] = this.data[i];
            }
            array[this.currentReader] = (byte) (n >>> 56);
            array[this.currentReader + 1] = (byte) (n >>> 48);
            array[this.currentReader + 2] = (byte) (n >>> 40);
            array[this.currentReader + 3] = (byte) (n >>> 32);
            array[this.currentReader + 4] = (byte) (n >>> 24);
            array[this.currentReader + 5] = (byte) (n >>> 16);
            array[this.currentReader + 6] = (byte) (n >>> 8);
            array[this.currentReader + 7] = (byte) n;
            this.currentReader += 8;
            this.dataLength = this.currentReader;
            this.data = array;
        } else {
            this.data[this.currentReader] = (byte) (n >>> 56);
            this.data[this.currentReader + 1] = (byte) (n >>> 48);
            this.data[this.currentReader + 2] = (byte) (n >>> 40);
            this.data[this.currentReader + 3] = (byte) (n >>> 32);
            this.data[this.currentReader + 4] = (byte) (n >>> 24);
            this.data[this.currentReader + 5] = (byte) (n >>> 16);
            this.data[this.currentReader + 6] = (byte) (n >>> 8);
            this.data[this.currentReader + 7] = (byte) n;
            this.currentReader += 8;
        }
    }

    public final void writeCopyData(final byte[] array) {
        final int length = array.length;
        if (this.currentReader + length <= this.dataLength) {
            for (int i = 0; i < length; ++i) {
                this.data[this.currentReader + i] = array[i];
            }
            this.currentReader += length;
        } else {
            final byte[] array2 = new byte[this.currentReader + length];
            for (int j = 0; j < this.currentReader; ++j) {
                array2[j] = this.data[j];
            }
            for (int k = 0; k < length; ++k) {
                array2[this.currentReader + k] = array[k];
            }
            this.dataLength = (this.currentReader += length);
            this.data = array2;
        }
    }

    public void writeFloatFromInt(final float n) {
        this.writeInt((int) (n * 1000.0F));
    }

    public void writeDoubleFromLong(final double n) {
        this.writeLong((long) (n * 1000000.0));
    }

    public final void writeMiniByte(final byte[] array) {
        if (array == null) {
            this.writeByte((byte) 0);
        } else {
            this.writeByte((byte) array.length);
            this.writeCopyData(array);
        }
    }

    // Writes a 2-byte length prefix followed by the modified UTF-8 bytes
    public final int writeString(final String s) {
        if (s == null) {
            this.writeshort((short) 0);
            return 0;
        }
        final int length = s.length();
        int n = 0;
        for (int i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            if (char1 >= '\u0001' && char1 <= '\u007f') {
                ++n;
            } else if (char1 > '\u07ff') {
                n += 3;
            } else {
                n += 2;
            }
        }
        final byte[] array = new byte[2 + 2 * n];
        array[0] = (byte) (0xFF & n >>> 8);
        array[1] = (byte) (0xFF & n);
        int n2 = 0;
        int n3 = 2;
        while (n2 < length) {
            final char char2 = s.charAt(n2);
            if (char2 < '\u0001' || char2 > '\u007f') {
                break;
            }
            array[n3] = (byte) char2;
            ++n2;
            ++n3;
        }
        for (int j = n2; j < length; ++j) {
            final char char3 = s.charAt(j);
            if (char3 >= '\u0001' && char3 <= '\u007f') {
                array[n3++] = (byte) char3;
            } else if (char3 > '\u07ff') {
                array[n3++] = (byte) (0xE0 | 0xF & char3 >> 12);
                array[n3++] = (byte) (0x80 | (0x3F & char3 >> 6));
                array[n3++] = (byte) (0x80 | (0x3F & char3));
            } else {
                array[n3++] = (byte) (0xC0 | (0x1F & char3 >> 6));
                array[n3++] = (byte) (0x80 | (0x3F & char3));
            }
        }
        final int n4 = n + 2;
        if (this.currentReader + n4 <= this.dataLength) {
            for (int k = 0; k < n4; ++k) {
                this.data[this.currentReader + k] = array[k];
            }
            this.currentReader += n4;
        } else {
            final byte[] array2 = new byte[this.currentReader + n4];
            for (int index = 0; index < this.currentReader; ++index) {
                array2[index] = this.data[index];
            }
            for (int l = 0; l < n4; ++l) {
                array2[this.currentReader + l] = array[l];
            }
            this.dataLength = (this.currentReader += n4);
            this.data = array2;
        }
        return n4;
    }

    public final byte[] getBuffer() {
        if (this.bufferCacheForGet != null && this.bufferCacheForGet.length == this.currentReader) {
            return this.bufferCacheForGet;
        }
        this.bufferCacheForGet = new byte[this.currentReader];
        for (int i = 0; i < this.currentReader; ++i) {
            this.bufferCacheForGet[i] = this.data[i];
        }
        return this.bufferCacheForGet;
    }

    public final byte[] getDataFor_ClientOneHit(final byte[] array, final byte b) {
        final int length = array.length;
        final byte[] array2 = new byte[length + this.currentReader + 4];
        for (int i = 0; i < length; ++i) {
            array2[i] = (byte) (array[i] ^ b);
        }
        array2[length] = (byte) (255 & this.currentReader >>> 24);
        array2[length + 1] = (byte) (255 & this.currentReader >>> 16);
        array2[length + 2] = (byte) (255 & this.currentReader >>> 8);
        array2[length + 3] = (byte) (255 & this.currentReader);
        final int n = length + 4;
        for (int j = 0; j < this.currentReader; ++j) {
            array2[j + n] = (byte) (this.data[j] ^ b);
        }
        return array2;
    }
}
