package com.dalritra.mahjongtitans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * The game's save file, in the working directory.
 */
class Storage extends GameHelper {
    static final String FILE_NAME = "mahjong.sav";

    /**
     * Gives the stored bytes, none where there is no file.
     */
    public byte[] read()
    {
        FileHandle file = Gdx.files.local(FILE_NAME);
        // A missing file reads as an empty record, which fails any header check.
        return file.exists() ? file.readBytes() : new byte[0];
    }

    public void write(byte[] data)
    {
        // false replaces the whole file instead of appending to it.
        Gdx.files.local(FILE_NAME).writeBytes(data, false);
    }
}
