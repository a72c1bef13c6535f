/*
 * Writes and reads the player's best and total scores, last level and the music and sound
 * settings, as a header string followed by a size and five ints in a fixed order that save and
 * load share.
 */
package com.dalritra.mahjongtitans;

class SaveData extends DataStream {
    public void resetData()
    {
        game.bestScore = 0;
        game.totalScore = 0;
        game.lastLevel = -1;
        game.musicOn = 1;
        game.soundOn = 1;
    }

    public void save()
    {
        writeString("MAHJONGTITANS.A.");
        writeInt(24);
        writeInt(game.bestScore);
        writeInt(game.totalScore);
        writeInt(game.lastLevel);
        writeInt(game.musicOn);
        writeInt(game.soundOn);
        flush();
    }

    public void load()
    {
        int size;

        // Defaults are set first, so a missing or unrecognised header leaves them in place.
        resetData();

        if (!checkHeader("MAHJONGTITANS.A.")) return;

        size = readInt();
        game.bestScore = readInt();
        game.totalScore = readInt();
        game.lastLevel = readInt();

        // With a stored size below 24, the sound settings are not read and both are set off.
        if (size < 24) {
            game.musicOn = 0;
            game.soundOn = 0;
            return;
        }

        game.musicOn = readInt();
        game.soundOn = readInt();
    }
}
