package com.huawei.hilink.holosens.ui.devices.alarmvoice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte header of a PCM WAV file. The caller fills the fields, then writes getHeader() ahead
 * of the samples.
 */
public class WaveHeader {
    /**
     * RIFF chunk size: the file length minus the 8 bytes of "RIFF" and this field.
     */
    public int fileLength;

    /**
     * Size of the fmt chunk, 16 for PCM.
     */
    public int FmtHdrLeth;

    /**
     * 1 for PCM.
     */
    public short FormatTag;

    public short Channels;

    public int SamplesPerSec;

    public int AvgBytesPerSec;

    public short BlockAlign;

    public short BitsPerSample;

    /**
     * Number of sample bytes that follow the header.
     */
    public int DataHdrLeth;

    /**
     * The header bytes, little-endian as WAV requires.
     */
    public byte[] getHeader() {
        ByteBuffer buffer = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[]{'R', 'I', 'F', 'F'});
        buffer.putInt(fileLength);
        buffer.put(new byte[]{'W', 'A', 'V', 'E'});
        buffer.put(new byte[]{'f', 'm', 't', ' '});
        buffer.putInt(FmtHdrLeth);
        buffer.putShort(FormatTag);
        buffer.putShort(Channels);
        buffer.putInt(SamplesPerSec);
        buffer.putInt(AvgBytesPerSec);
        buffer.putShort(BlockAlign);
        buffer.putShort(BitsPerSample);
        buffer.put(new byte[]{'d', 'a', 't', 'a'});
        buffer.putInt(DataHdrLeth);
        return buffer.array();
    }
}
