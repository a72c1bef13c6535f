/*
 * Runs the game inside a fixed 800 by 480 window at 60 frames a second. create builds the root and
 * its services, loads the saved settings, hands input to the root through a TouchListener and
 * shows the loading screen. Each frame then draws and updates the root inside one batch pass.
 */
package com.dalritra.mahjongtitans;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a desktop window and runs its frames.
 */
public class DesktopLauncher extends ApplicationAdapter {
    GameContext game = GameContext.instance();
    GameRoot root;
    SaveData saveData;

    public static void main(String[] args)
    {
        new Lwjgl3Application(new DesktopLauncher(), configuration());
    }

    /**
     * Static so that the tests can start their own launchers in the same window.
     */
    static Lwjgl3ApplicationConfiguration configuration()
    {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Mahjong");
        config.setWindowedMode(800, 480);
        config.setResizable(false);
        config.setForegroundFPS(60);
        return config;
    }

    @Override
    public void create()
    {
        root = new GameRoot();
        root.initServices();
        saveData = new SaveData();
        // The saved settings are loaded before audio.apply, because apply reads game.soundOn and
        // would otherwise miss a stored sound setting.
        saveData.load();
        game.audio.apply();
        TouchListener touchListener = new TouchListener();
        touchListener.setController(root);
        Gdx.input.setInputProcessor(touchListener);
        root.setScreen(new LoadingScreen(), Screen.STATE_DONE);
    }

    @Override
    public void render()
    {
        // Drawing comes before update, so each frame shows the state left by the previous update.
        // Both calls sit inside begin and end because everything draws through the shared batch.
        game.batch.begin();
        root.render();
        root.update();
        game.batch.end();
    }

    /**
     * libGDX pauses the game before its window closes, so the settings are saved here.
     */
    @Override
    public void pause()
    {
        saveData.save();
    }

    @Override
    public void dispose()
    {
        root.dispose();
    }
}
