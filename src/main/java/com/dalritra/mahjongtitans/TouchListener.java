/*
 * Forwards input to a GameRoot while following one pointer at a time: the first finger down is
 * tracked until it lifts, and other pointers are ignored in the meantime.
 */
package com.dalritra.mahjongtitans;

import com.badlogic.gdx.InputAdapter;

class TouchListener extends InputAdapter
{
    private GameRoot controller = null;
    private int activePointer = -1;

    public TouchListener()
    {
    }

    public void setController(GameRoot controller)
    {
        this.controller = controller;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        // A second finger pressed while one is down is ignored; without a controller, no pointer
        // is tracked.
        if (controller != null && activePointer < 0) {
            activePointer = pointer;
            controller.touchDown(x, y);
        }
        // Returning true marks every event as handled, even the ignored ones.
        return true;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        if (controller != null && activePointer == pointer) {
            controller.touchDragged(x, y);
        }
        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        if (controller != null && activePointer == pointer) {
            controller.touchUp(x, y);
            // Only after this release can another pointer start a touch.
            activePointer = -1;
        }
        return true;
    }

    @Override
    public boolean keyTyped(char key)
    {
        if (controller != null) controller.keyTyped(key);
        return true;
    }
}
