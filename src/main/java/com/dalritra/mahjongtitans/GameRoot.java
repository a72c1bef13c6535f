/*
 * Drives the game's screens. It builds the shared services on the game context, passes each
 * frame's update and render and each input event to the current screen, and swaps screens when a
 * screen raises nextState. update runs the screen, handleEvent picks the next screen from the
 * current screen's class and the event, and setScreen installs it. initServices must run before
 * any drawing through GameHelper, which reads game.batch, game.font and game.pixel.
 */
package com.dalritra.mahjongtitans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import java.util.Random;

public class GameRoot extends GameBase {
    /**
     * One Point is reused for every touch event, so each event overwrites the values of the one
     * before.
     */
    Point touchPoint = new Point();
    Screen currentScreen = null;

    public void initServices()
    {
        // Seeded from the clock, so the sequences from randomInt differ between runs.
        game.random = new Random(System.currentTimeMillis());
        game.textures = new TextureCache();
        game.storage = new Storage();
        game.audio = new AudioManager();
        game.ads = new AdManager();
        game.levels = new LevelLoader();
        game.board = new Board();
        game.ui = new UiManager();
        game.clock = new Clock();
        game.batch = new SpriteBatch();
        game.font = new BitmapFont();
        game.font.setColor(Color.BLACK);
        // A 1x1 white texture that fillRect tints to draw solid rectangles; the pixmap is disposed
        // once the texture has been made from it.
        Pixmap white = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        white.setColor(Color.WHITE);
        white.fill();
        game.pixel = new Texture(white);
        white.dispose();
    }

    public void setScreen(Screen screen, int argument)
    {
        currentScreen = screen;
        if (currentScreen != null) {
            currentScreen.onEnter();
            currentScreen.argument = argument;
        }
    }

    public void render()
    {
        if (currentScreen != null) {
            currentScreen.render();            
        } else {
            clear(0xff0000);
        }
    }

    public void touchDown(int x, int y)
    {
        if (currentScreen != null) {
            // The screen receives the shared point first, then the same coordinates as arguments.
            touchPoint.setPosition(x, y);
            currentScreen.setTouchPoint(touchPoint);
            currentScreen.onTouch(touchPoint.x, touchPoint.y);
        }
    }

    public void touchDragged(int x, int y)
    {
        if (currentScreen != null) {
            touchPoint.setPosition(x, y);
            currentScreen.setTouchPoint(touchPoint);
            currentScreen.onDrag(touchPoint.x, touchPoint.y);
        }
    }

    public void touchUp(int x, int y)
    {
        if (currentScreen != null) {
            touchPoint.setPosition(x, y);
            currentScreen.setTouchPoint(touchPoint);
            currentScreen.onRelease(touchPoint.x, touchPoint.y);
        }
    }

    public void keyTyped(char key)
    {
        if (currentScreen != null) {
            currentScreen.onKeyPress(key);
        }
    }

    /**
     * A screen signals a transition by setting a nonzero nextState, which is passed to handleEvent
     * after its update; nextState is not cleared here.
     */
    public void update()
    {
        if (currentScreen != null) {
            currentScreen.update();
            if (currentScreen.nextState != 0) {
                handleEvent(currentScreen.nextState);
            }
        }
    }

    @Override
    public void dispose()
    {
        // Only the screen reference is dropped; after this, render clears to red and input is
        // ignored.
        currentScreen = null;
    }

    /**
     * Shows the screen that follows the current one.
     */
    public void handleEvent(int event)
    {
        // The flow runs Loading, Title, Game, Play. From Play, STATE_DONE leads to Win, 2 back to
        // Game and 3 to Title. Any other event leaves Play in place, so handleEvent is called
        // again on each update while nextState stays nonzero. The event is passed on as the new
        // screen's argument.
        if (currentScreen instanceof LoadingScreen) {
            setScreen(new TitleScreen(), event);
        } else if (currentScreen instanceof TitleScreen) {
            setScreen(new GameScreen(), event);
        } else if (currentScreen instanceof GameScreen) {
            setScreen(new PlayScreen(), event);
        } else if (currentScreen instanceof PlayScreen) {
            if (event == Screen.STATE_DONE) {
                setScreen(new WinScreen(), event);
            } else if (event == 2) {
                setScreen(new GameScreen(), event);
            } else if (event == 3) {
                setScreen(new TitleScreen(), event);
            }
        } else if (currentScreen instanceof WinScreen) {
            // From Win, a fresh TitleScreen is built but shown only if isReadyToProceed holds;
            // otherwise play goes straight to a new GameScreen.
            TitleScreen title = new TitleScreen();
            setScreen(title.isReadyToProceed() ? title : new GameScreen(), event);
        }
    }
}
