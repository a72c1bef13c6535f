/*
 * Splash screen drawn as two touch areas. The top quarter (button 100) moves on, and the lower
 * three quarters (101) open a web page, set linkOpened and then move on. onEnter records the start
 * time that isReadyToProceed measures against.
 */
package com.dalritra.mahjongtitans;

class TitleScreen extends Screen {

    Image background = null;

    TitleScreen() {
        setTouchEnabled(false);
    }

    /**
     * True only once a game has been won, no link has been opened and 5 seconds have passed. With
     * startTime 100, it is false at 104 and true at 105.
     */
    public boolean isReadyToProceed() {
        if (game.games == 0) {
            return false;
        }
        if (game.linkOpened == 1) {
            return false;
        }

        return ((game.clock.seconds() - game.startTime) >= 5);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        background = loadImage("newr.jpg");
        game.startTime = game.clock.seconds();
        game.audio.apply();
    }

    @Override
    public void update() {
        game.ui.beginFrame();
        background.setSize(width, height);
        drawImage(background, 0, 0);
        game.ui.drawButton(100, 0, 0, width, height / 4);
        game.ui.drawButton(101, 0, height / 4, width, height * 3 / 4);
    }

    @Override
    public void onTouch(int x, int y) {
        int hit = game.ui.hitTest(x, y);

        if (hit == 100) {
            nextState = STATE_DONE;
        }
        if (hit == 101) {
            game.linkOpened = 1;
            game.audio.apply();
            openUrl("http://www.games.example/android/?n=mahjong");
            nextState = STATE_DONE;
        }
    }
}
