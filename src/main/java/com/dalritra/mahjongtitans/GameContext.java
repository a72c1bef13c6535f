package com.dalritra.mahjongtitans;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.Random;

/**
 * The one shared state of the game: its services, the settings and the state of the game played.
 */
class GameContext {
    private static GameContext context = null;

    public Random random;
    public TextureCache textures;
    public Storage storage;
    public AudioManager audio;
    public AdManager ads;
    public LevelLoader levels;
    public Board board;
    public UiManager ui;
    public Clock clock;
    // Everything draws with this batch; font and pixel draw the board's tiles and the panels.
    public SpriteBatch batch;
    public BitmapFont font;
    public Texture pixel;

    public int level;
    public int theme;
    public int games;
    public int linkOpened;
    public long startTime;
    public int bestScore;
    public int totalScore;
    public int lastLevel;
    /**
     * 0 is off; apply treats any other value as on.
     */
    public int musicOn;
    public int soundOn;
    public int selectSoundId;
    public int matchSoundId;
    public boolean webStore;

    /**
     * Created on the first call and shared after it, so the launcher and the tests work on the
     * same object.
     */
    public static GameContext instance()
    {
        if (context == null) {
            context = new GameContext();
        }
        return context;
    }

    /**
     * Resets the state of one game; the level screen sets the chosen level afterwards.
     */
    public void startGame()
    {
        // The level stays 0 until the level screen sets it. The board must be set before this, as
        // it is reset here.
        level = 0;
        board.reset();
    }
}
