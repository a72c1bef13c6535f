/*
 * Drives the real game in a window. play starts a launcher whose render, after the normal frame,
 * runs the next step and exits once none are left, so a step sees the state after one more frame.
 * Touches go through the input processor the launcher installed, and pixel reads the frame buffer.
 * SpyBoard replaces the shared board, keeping the tiles it draws and checking each against the
 * rectangle it was fitted to. All tests share the GameContext singleton, so each one sets the
 * fields it relies on before playing.
 */
package com.dalritra.mahjongtitans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;

/**
 * The jobs, played in a window: the launcher's own create and frames, touches through its
 * TouchListener. Each step runs after one more frame.
 */
public class GameFlowTest {
    /**
     * The same singleton that the launcher uses, so values set here carry over between tests.
     */
    GameContext game = GameContext.instance();
    DesktopLauncher launcher;
    SpyBoard spy;

    /** Board that keeps the tiles it draws and checks that each tile fits its rectangle. */
    static class SpyBoard extends Board {
        /**
         * The board drawn last, the rectangle given to the last setBounds, and the number of draw
         * calls.
         */
        TileBoard tiles;
        float[] area;
        int drawn;

        @Override
        public void setBounds(TileBoard b, float x, float y, float w, float h) {
            // Stored as left, top, right and bottom in window coordinates.
            area = new float[] {x, y, x + w, y + h};
            super.setBounds(b, x, y, w, h);
        }

        @Override
        public void draw(TileBoard b) {
            tiles = b;
            drawn++;
            for (int pos = 0; pos < b.cells.length; pos++) {
                if (b.cells[pos] < 0) continue;
                b.decode(pos);
                float x = tileX(b.x, b.z);
                float y = tileY(b.y, b.z);
                // Each tile's square is two cells wide, and higher layers shift up and left by an
                // eighth of a cell per layer. The 0.01 slack allows for float rounding at the
                // right and bottom edges.
                assertTrue(x >= area[0] && y >= area[1] && x + 2 * cell <= area[2] + 0.01f && y + 2 * cell <= area[3] + 0.01f);
            }
            // The real drawing still runs, so the pixel checks see the board.
            super.draw(b);
        }
    }

    void play(Runnable... steps) {
        launcher = new DesktopLauncher() {
            // The index of the next step to run, one per frame.
            int next = 0;

            @Override
            public void render() {
                super.render();
                if (next < steps.length) {
                    steps[next++].run();
                } else {
                    // Closing the app pauses the launcher, which saves the settings; the save test
                    // relies on this.
                    Gdx.app.exit();
                }
            }
        };
        // The constructor runs the main loop and returns only after the window closes, so any code
        // after play sees the finished run.
        new Lwjgl3Application(launcher, DesktopLauncher.configuration());
    }

    Screen screen() {
        return launcher.root.currentScreen;
    }

    void show(Screen screen) {
        launcher.root.setScreen(screen, 0);
    }

    /** Shows a PlayScreen of the level whose board is the spy. */
    void playLevel(int level) {
        game.level = level;
        // The spy replaces the shared board, so the tiles this screen draws are recorded in
        // spy.tiles.
        game.board = spy = new SpyBoard();
        show(new PlayScreen());
    }

    /** Empties the board but for one row of tiles at y 4, from x 4, with these values. */
    TileBoard row(int... values) {
        TileBoard tiles = spy.tiles;
        // A negative cell is empty. Tiles are two cells wide, so row(0, 1, 0) puts touching tiles
        // at x 4, 6 and 8.
        Arrays.fill(tiles.cells, -1);
        for (int i = 0; i < values.length; i++) {
            tiles.setCell(4 + 2 * i, 4, 0, values[i]);
        }
        return tiles;
    }

    void touch(int x, int y) {
        // A press and a release at the same point, both with pointer 0, make one tap.
        Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
    }

    /** Touches the middle of the tile at x, y, z. */
    void tap(int x, int y, int z) {
        // tileX and tileY give the top-left corner; adding one cell reaches the middle of the
        // two-cell square.
        touch((int) (spy.tileX(x, z) + spy.cell), (int) (spy.tileY(y, z) + spy.cell));
    }

    int pixel(int x, int y) {
        // Frame buffer rows start at the bottom, so window row 0 is read from row height - 1. The
        // bytes are packed as 0xRRGGBB with alpha dropped, to match the colour constants.
        byte[] rgba = ScreenUtils.getFrameBufferPixels(x, Gdx.graphics.getHeight() - 1 - y, 1, 1, false);
        return (rgba[0] & 0xff) << 16 | (rgba[1] & 0xff) << 8 | (rgba[2] & 0xff);
    }

    @Test
    public void startShowsTheLoadingImageThenTheTitle() {
        play(() -> {
            assertTrue(screen() instanceof LoadingScreen);
            // 400, 240 is the middle of the 800 by 480 window.
            assertEquals(0xd7a86e, pixel(400, 240));
        }, () -> assertTrue(screen() instanceof TitleScreen));
    }

    @Test
    public void titleTopQuarterGoesOnAndTheRestOpensTheLink() {
        game.linkOpened = 0;
        // A quarter of the height is 120, so y 100 lies inside the top quarter and leaves
        // linkOpened alone, while y 130 lies below it and counts the link.
        play(() -> show(new TitleScreen()), () -> touch(400, 100), () -> {
            assertTrue(screen() instanceof GameScreen);
            assertEquals(0, game.linkOpened);
            show(new TitleScreen());
        }, () -> touch(400, 130), () -> {
            assertTrue(screen() instanceof GameScreen);
            assertEquals(1, game.linkOpened);
        });
    }

    @Test
    public void levelSelectPlaysTheTouchedPreview() {
        // 800 x 480: previews 260 x 156 from (5, 81), 5 apart.
        play(() -> show(new GameScreen()), () -> touch(2, 2), () -> {
            assertTrue(screen() instanceof GameScreen);
            // x 400 falls in the second column (270..530) and y 320 in the second row (242..398).
            // With three previews to a row, that is preview 1 * 3 + 1 = 4.
            touch(5 + 265 + 130, 81 + 161 + 78);
        }, () -> {
            assertTrue(screen() instanceof PlayScreen);
            assertEquals(4, game.level);
        });
    }

    @Test
    public void levelSelectPreviewsFitTheirCells() {
        play(() -> {
            game.board = spy = new SpyBoard();
            show(new GameScreen());
        }, () -> assertEquals(6, spy.drawn));
    }

    @Test
    public void playMenuShowsHidesAndChangesThemeAndScreens() {
        game.theme = 0;
        play(() -> playLevel(0), () -> touch(790, 2), () -> {
            // hitTest reads the buttons recorded in the last frame drawn, so the menu's button 100
            // at the top left shows whether the menu was open in that frame.
            assertEquals(100, game.ui.hitTest(5, 5));
            touch(790, 2);
        }, () -> {
            assertEquals(-1, game.ui.hitTest(5, 5));
            touch(790, 2);
        }, () -> touch(5, 340), () -> {
            assertEquals(1, game.theme);
            // The corner pixel shows the background of theme 1.
            assertEquals(Screen.THEME_COLORS[1], pixel(790, 2));
            touch(5, 400);
        }, () -> {
            assertTrue(screen() instanceof GameScreen);
            playLevel(0);
        }, () -> touch(790, 2), () -> touch(5, 460), () -> assertTrue(screen() instanceof TitleScreen));
    }

    @Test
    public void winScreenCountsTheGameAndItsTopButtonLeaves() {
        game.games = 2;
        game.linkOpened = 1;
        play(() -> show(new WinScreen()), () -> {
            // Showing the win screen adds one game won, 2 to 3.
            assertEquals(3, game.games);
            // Touches on the two lower options choose an option but do not leave the screen.
            touch(200, 430);
            touch(600, 430);
        }, () -> {
            assertTrue(screen() instanceof WinScreen);
            // With linkOpened 1, leaving goes to the level select. The next step sets linkOpened
            // to 0 and a start time 5 seconds back, and leaving then goes to the title.
            touch(400, 240);
        }, () -> {
            assertTrue(screen() instanceof GameScreen);
            game.linkOpened = 0;
            game.startTime = game.clock.seconds() - 5;
            show(new WinScreen());
        }, () -> touch(400, 240), () -> assertTrue(screen() instanceof TitleScreen));
    }

    @Test
    public void keyWWinsTheLevel() {
        play(() -> playLevel(2), () -> Gdx.input.getInputProcessor().keyTyped('w'),
                () -> assertTrue(screen() instanceof WinScreen));
    }

    @Test
    public void playMatchesFreeEqualTilesOnlyAndTheLastPairWins() {
        play(() -> playLevel(0), () -> {
            // (6, 4) is blocked on both sides; the others are free.
            TileBoard tiles = row(0, 1, 0);
            tiles.setCell(4, 10, 0, 2);
            tiles.setCell(8, 10, 0, 1);
            tiles.setCell(12, 10, 0, 2);
        }, () -> {
            TileBoard tiles = spy.tiles;
            tap(4, 4, 0);
            tap(6, 4, 0);
            // A touch on the blocked tile leaves nothing selected.
            assertEquals(-1, spy.firstSelected);
            tap(4, 10, 0);
            tap(4, 4, 0);
            // Values 2 and 0 differ, so the selection moves to the second tile touched.
            assertEquals(tiles.encode(4, 4, 0), spy.firstSelected);
            tap(8, 4, 0);
            assertEquals(-1, tiles.getCell(4, 4, 0));
            assertEquals(-1, tiles.getCell(8, 4, 0));
            // Removing x 4 and 8 frees x 6, which then pairs with value 1 at (8, 10). The two 2s
            // at (4, 10) and (12, 10) clear the board.
            tap(6, 4, 0);
            tap(8, 10, 0);
            tap(4, 10, 0);
            tap(12, 10, 0);
            assertTrue(tiles.isEmpty());
        }, () -> assertTrue(screen() instanceof WinScreen));
    }

    @Test
    public void hintMarksAFreePairThatOneTouchRemoves() {
        // Opens the menu, then touches its hint entry.
        play(() -> playLevel(0), () -> touch(790, 2), () -> touch(5, 25), () -> {
            TileBoard tiles = spy.tiles;
            int first = spy.firstSelected;
            int second = spy.secondSelected;
            assertTrue(tiles.canMatch(first, second) && tiles.isFreeAt(first) && tiles.isFreeAt(second));
            tiles.decode(second);
            // A tap on the second marked tile removes both.
            tap(tiles.x, tiles.y, tiles.z);
            assertEquals(-1, tiles.tileAt(first));
            assertEquals(-1, tiles.tileAt(second));
        });
    }

    @Test
    public void shuffleDealsNewValuesOnTheSameLayout() {
        // A one-element array, because the lambdas can only capture effectively final locals.
        int[][] before = new int[1][];
        play(() -> playLevel(3), () -> touch(790, 2), () -> {
            // A clone, because the board changes its cells in place.
            before[0] = spy.tiles.cells.clone();
            touch(5, 80);
        }, () -> {
            int[] after = spy.tiles.cells;
            assertFalse(Arrays.equals(before[0], after));
            for (int pos = 0; pos < after.length; pos++) {
                // The values change, but every cell stays empty or filled as it was.
                assertEquals(before[0][pos] < 0, after[pos] < 0);
            }
        });
    }

    @Test
    public void stuckBoardReshufflesItself() {
        play(() -> playLevel(0), () -> {
            // Only the two ends of the row are free, and they differ.
            row(0, 1, 0, 1);
        }, () -> {
            PairSolver solver = new PairSolver();
            solver.pickRandomPair(spy.tiles);
            // After one frame, a free pair exists again.
            assertTrue(solver.pickFirst >= 0);
        });
    }

    @Test
    public void texturesTakeTheScaledFileWhereItExists() {
        play(() -> {
            // Runs inside a frame, because libGDX textures need the window's GL context.
            Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
            for (String name : new String[] {"three@3x.png", "two@2x.png", "one.png"}) {
                PixmapIO.writePNG(Gdx.files.local(name), pixmap);
            }
            TextureCache cache = new TextureCache();
            // At density 3, "three.png" takes the @3x file, "two.png" falls back to @2x, and
            // "one.png" at density 2 has only the plain file, giving scale 1.
            assertEquals(3, cache.getEntry(cache.findOrAdd("three.png", 3)).scale, 0);
            assertEquals(2, cache.getEntry(cache.findOrAdd("two.png", 3)).scale, 0);
            assertEquals(1, cache.getEntry(cache.findOrAdd("one.png", 2)).scale, 0);
            assertEquals(-1, cache.findOrAdd("missing.png", 1));
        });
    }

    @Test
    public void settingsAreSavedOnCloseAndReadAtTheNextStart() {
        // Without a save file, the first start must show the defaults: lastLevel -1 and sound on.
        new File(Storage.FILE_NAME).delete();
        play(() -> {
            assertEquals(-1, game.lastLevel);
            assertEquals(1, game.soundOn);
            game.bestScore = 7;
            game.soundOn = 0;
        });
        assertTrue(new File(Storage.FILE_NAME).exists());
        // Resets the values in memory, so the second run can only see 7 and 0 if they came from
        // the file.
        game.bestScore = 0;
        game.soundOn = 1;
        play(() -> {
            assertEquals(7, game.bestScore);
            assertEquals(0, game.soundOn);
        });
    }
}
