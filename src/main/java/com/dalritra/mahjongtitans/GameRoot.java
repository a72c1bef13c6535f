package com.dalritra.mahjongtitans;

import java.util.Random;

public class GameRoot extends GameBase {
    Point touchPoint = new Point();
    Screen currentScreen = null;

    /**
     * The random source is seeded from the clock, so each run deals a different board.
     */
    public void initServices()
    {
        game.random = new Random(System.currentTimeMillis());
        game.textures = new TextureCache();
        game.storage = new Storage();
        game.audio = new AudioManager();
        game.ads = new AdManager();
    }

    /**
     * onEnter runs before argument is set, so onEnter sees the argument left from the previous use
     * of this screen.
     */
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

    /**
     * One shared Point is reused for every touch event, so screens must copy it if they keep the
     * position.
     */
    public void touchDown(int x, int y)
    {
        if (currentScreen != null) {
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
            currentScreen.onKey(key);
        }
    }

    /**
     * A screen signals a transition by setting a nonzero result, which is passed to handleEvent
     * after its update; the result is not cleared here.
     */
    public void update()
    {
        if (currentScreen != null) {
            currentScreen.update();
            if (currentScreen.result != 0) {
                handleEvent(currentScreen.result);
            }
        }
    }

    @Override
    public void dispose()
    {
        currentScreen = null;
    }

    public void handleEvent(int event)
    {
    }
}
