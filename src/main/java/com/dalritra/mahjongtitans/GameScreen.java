/*
 * Shows six small boards filled from levels 0 to 5 as a 3-by-2 grid of previews, and touching one
 * starts a game at that level. The grid is laid out again on each update, so it follows any change
 * in screen size.
 */
package com.dalritra.mahjongtitans;

class GameScreen extends Screen {

    Image padImage = loadImage("new-pad.png");
    private TileBoard[] boards = new TileBoard[6];

    GameScreen() {
        for(int i = 0; i < 6; i++){
            boards[i] = new TileBoard();
            game.levels.loadLevel(boards[i], i);
        }
    }

    @Override
    public void update() {
        game.ui.beginFrame();
        game.board.update();

        layoutTiles();
    }

    /**
     * Each preview gets a button whose id is its index, so a hit maps straight to a level. For
     * example, with width 1500 and height 900: gap 10, tileW 486, tileH 291, the first column at x
     * 11, the second at 507, and the first row at y 154.
     */
    void layoutTiles() {
        int gap = width / 150;
        int tileW = (width - 4*gap) / 3;
        int tileH = tileW * height / width;
        for (int i = 0; i < 6; i++) {
            int col = i % 3;
            int row = i / 3;
            int pad = gap * 2;
            int x = (width - tileW * 3 - pad) / 2 + col * (tileW + gap);
            int y = (height - (tileH * 2 + gap)) / 2 + row * (tileH + gap);
            padImage.setSize(tileW, tileH);
            drawImage(padImage, x, y);
            TileBoard b = boards[i];
            // The board is inset by pad on every side so it sits inside the pad frame.
            game.board.setBounds(b, x + pad, y + pad, tileW - 2*pad, tileH - 2*pad);
            game.board.draw(b);
            game.ui.drawButton(i , x, y, tileW, tileH);
        }
    }

    @Override
    public void onTouch(int x, int y) {
        // A negative hit means the touch missed every preview.
        int hit = game.ui.hitTest(x, y);
        if (hit < 0) {
            return;
        }
        game.startGame();
        // The button id is the level number, from 0 to 5.
        game.level = hit;
        nextState = STATE_DONE;
    }
}
