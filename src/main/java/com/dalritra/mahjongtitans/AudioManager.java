package com.dalritra.mahjongtitans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the sound effects; apply takes the audio settings from the game context.
 */
class AudioManager extends GameHelper {
    private Sound[] sounds = {
        Gdx.audio.newSound(Gdx.files.internal("select.wav")),
        Gdx.audio.newSound(Gdx.files.internal("match.wav"))
    };
    private boolean soundOn = true;

    AudioManager()
    {
        // The ids index sounds: select plays select.wav and match plays match.wav.
        game.selectSoundId = 0;
        game.matchSoundId = 1;
    }

    public void playSound(int id)
    {
        if (soundOn) {
            sounds[id].play();
        }
    }

    public void apply()
    {
        // Any nonzero setting turns the sound on; 0 turns it off.
        soundOn = game.soundOn != 0;
    }
}
