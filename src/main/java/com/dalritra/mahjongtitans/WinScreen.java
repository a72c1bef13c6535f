/*
 * Shown after a level is won. onEnter counts the win in game.games and hands the total to an
 * overlay that covers the lower 60% of the screen. Button 100 leaves, and 101 or 102 choose option
 * 1 or 2 in the panel.
 */
package com.dalritra.mahjongtitans;

class WinScreen extends Screen {

    private Overlay winPanel = new Overlay();
    Image winImage = null;

    WinScreen() {
        winImage = loadImage("win.jpg");
    }

    @Override
    public void onEnter() {
        super.onEnter();
        game.games++;
        game.audio.apply();
        winPanel.setValue(game.games);
        // With a height of 1000, the panel starts at y 400 and is 600 tall.
        winPanel.setBounds(0, height * 4 / 10, width, height * 6 / 10);
    }

    @Override
    public void update() {
        game.ui.beginFrame();
        winImage.setSize(width, height);
        drawImage(winImage, 0, 0);
        winPanel.draw(100);
    }

    @Override
    public void onTouch(int x, int y) {
        int hit = game.ui.hitTest(x, y);

        if (hit == 100) {
            nextState = STATE_DONE;
        }
        if (hit == 101) {
            winPanel.select(1);
        }
        if (hit == 102) {
            winPanel.select(2);
        }
    }
}
