package com.dalritra.mahjongtitans;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Builds a record of strings and big-endian ints for the storage, and reads one back.
 */
class DataStream extends GameHelper {
    private ByteArrayOutputStream record = new ByteArrayOutputStream();
    private ByteBuffer input = ByteBuffer.allocate(0);

    public void writeString(String text)
    {
        // Only ASCII: characters outside it are written as '?'.
        record.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    public void writeInt(int value)
    {
        // Four bytes, most significant first, as readInt expects.
        record.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
    }

    public void flush()
    {
        game.storage.write(record.toByteArray());
        // The reset keeps the next record from carrying this one's bytes.
        record.reset();
    }

    /**
     * Reads the stored record and tells whether it starts with the header; readInt goes on after
     * it.
     */
    public boolean checkHeader(String header)
    {
        input = ByteBuffer.wrap(game.storage.read());
        for (byte b : header.getBytes(StandardCharsets.US_ASCII)) {
            // A record shorter than the header fails the check instead of throwing.
            if (!input.hasRemaining() || input.get() != b) return false;
        }
        return true;
    }

    public int readInt()
    {
        // Throws BufferUnderflowException when fewer than four bytes remain.
        return input.getInt();
    }
}
