/*
 * Plays one level. onEnter resets the shared board and deals the tiles for game.level, and update
 * draws the board and a sliding side menu on each frame. A touch goes to the menu buttons first
 * and then to the tiles. The selection lives in board.firstSelected and secondSelected, where -1
 * means nothing is selected. A hint stores a pair in both fields, and removing the last pair ends
 * the level.
 */
package com.dalritra.mahjongtitans;

class PlayScreen extends Screen {

    private TileBoard tiles = new TileBoard();
    private Board board = null;
    private PairSolver solver = new PairSolver();
    private Image menuImage = null;
    private int frame;
    private float animPhase;
    private boolean dirty;

    PlayScreen() {
        menuImage = loadImage("menu.jpg");
        frame = 0;
        board = game.board;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        animPhase = 0.0f;
        board.reset();
        dealTiles();
    }

    /**
     * Setting dirty makes the next update call refresh before it draws.
     */
    public void dealTiles() {
        game.levels.loadLevel(tiles, game.level);
        solver.attemptSolve(tiles);
        dirty = true;
    }

    public void playSelectSound() {
        game.audio.playSound(game.selectSoundId);
    }

    public void playMatchSound() {
        game.audio.playSound(game.matchSoundId);
    }

    @Override
    public void update() {
        game.ui.beginFrame();
        board.update();
        if (dirty) {
            board.refresh(tiles);
            dirty = false;
        }
        board.draw(tiles);
        drawMenu();
        frame++;
        autoDeal();
    }

    public void drawMenu() {
        // The image's height is scaled to fill the screen, and its width follows from that.
        float scale = height / menuImage.heightUnits;
        menuImage.setScale(scale);
        float menuW = scale * menuImage.widthUnits;
        // animPhase 0 keeps the menu off-screen to the left, 1 slides it fully in
        float menuX = -menuW + animPhase * menuW;
        // With a height of 900 each button is 100 high. Two buttons sit at the top and three fill
        // the bottom rows.
        float btnH = height / 9;
        drawImage(menuImage, menuX, 0.0f);
        game.ui.drawButton(100, menuX, 0.0f, menuW, btnH);
        game.ui.drawButton(101, menuX, btnH, menuW, btnH);
        game.ui.drawButton(202, menuX, height - 3.0f * btnH, menuW, btnH);
        game.ui.drawButton(200, menuX, height - 2.0f * btnH, menuW, btnH);
        game.ui.drawButton(201, menuX, height - btnH, menuW, btnH);
    }

    public void toggleMenu() {
        // Any phase below 0.3 counts as hidden, so the menu opens.
        if (animPhase < 0.3f) {
            animPhase = 1.0f;
        } else {
            animPhase = 0.0f;
        }
    }

    public void hideMenu() {
        animPhase = 0.0f;
    }

    /**
     * Stores the hint pair in both selection fields. tryMatch then removes the pair on the next
     * touch of either tile.
     */
    public void storeSelection() {
        solver.pickRandomPair(tiles);
        board.firstSelected = solver.pickFirst;
        board.secondSelected = solver.pickSecond;
    }

    @Override
    public void onTouch(int x, int y) {
        int hit = game.ui.hitTest(x, y);
        if (hit == 100) {
            storeSelection();
            hideMenu();
        }
        if (hit == 101) {
            solver.attemptSolve(tiles);
            hideMenu();
        }
        if (hit == 200) {
            // The state numbers 2 and 3 are passed on as they stand.
            nextState = 2;
        }
        if (hit == 201) {
            nextState = 3;
        }
        if (hit == 202) {
            // The theme cycles through 0 to 7, so 7 wraps to 0.
            game.theme = (game.theme + 1) % 8;
            game.audio.apply();
        }
        // Any button hit returns here, so the touch never reaches the tiles.
        if (hit >= 0) {
            playSelectSound();
            return;
        }
        hit = board.findTile(x, y, tiles);
        if (tryMatch(hit)) {
            return;
        }

        // When nothing is selected, a touch off the tiles opens or closes the menu.
        if (board.firstSelected < 0 && hit < 0) {
            toggleMenu();
        }

        // With a tile already selected, a matching tile removes both, while any other tile becomes
        // the new selection. Either way the menu closes.
        if ((board.firstSelected >= 0) && (hit >= 0)) {
            if (tiles.canMatch(board.firstSelected, hit)) {
                removePair(board.firstSelected, hit);
                board.firstSelected = -1;
                playMatchSound();
            } else {
                board.firstSelected = hit;
                playSelectSound();
            }
            this.animPhase = 0.0f;
        } else {
            // A miss stores -1 here, which clears the selection.
            board.firstSelected = hit;
            playSelectSound();
        }
    }

    /**
     * Acts only when a hint pair is pending. Both selections are cleared first, so any touch drops
     * the hint. A touch that misses the hint tiles then falls through as a fresh selection.
     */
    public boolean tryMatch(int hit) {
        int firstTile = board.firstSelected;
        int secondTile = board.secondSelected;
        if (secondTile < 0) {
            return false;
        }
        board.firstSelected = -1;
        board.secondSelected = -1;
        if (hit < 0) return false;
        if (firstTile < 0) return false;
        if (secondTile < 0) return false;
        if ((hit != firstTile) && (hit != secondTile)) return false;
        // tileAt below 0 means that slot is already empty.
        if (tiles.tileAt(firstTile) < 0) return false;
        if (tiles.tileAt(secondTile) < 0) return false;

        removePair(firstTile, secondTile);
        playMatchSound();
        return true;
    }

    public void removePair(int a, int b) {
        tiles.removeAt(a);
        tiles.removeAt(b);
        // Clearing the last pair finishes the level.
        if (tiles.isEmpty()) {
            nextState = STATE_DONE;
        }
    }

    @Override
    public void onKeyPress(char key) {
        if (key == 'w') {
            nextState = STATE_DONE;
        }
    }

    /**
     * Runs on every frame from update.
     */
    public void autoDeal() {
        // An empty board is skipped because the level is already finished.
        if (tiles.isEmpty()) return;
        solver.pickRandomPair(tiles);
        // If no pair can be picked, attemptSolve is run on the tiles again.
        if (solver.pickFirst < 0) {
            solver.attemptSolve(tiles);
        }
    }
}
