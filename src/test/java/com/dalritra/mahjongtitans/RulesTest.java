/*
 * Checks the game's rules without a window: when a tile is free, the solver, the range of
 * randomInt, the tile counts of each level, how touches reach the root, and the save record. setUp
 * seeds the shared random with 3 before each test, so level loading and solving give the same
 * result every run. These tests also share the GameContext singleton, so each one sets the
 * services it uses.
 */
package com.dalritra.mahjongtitans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import java.util.Arrays;
import java.util.Random;
import org.junit.Before;
import org.junit.Test;

/**
 * The rules that the jobs rest on; none of these draws.
 */
public class RulesTest {
    GameContext game = GameContext.instance();

    @Before
    public void setUp() {
        // A fixed seed, so every run deals the same tiles.
        game.random = new Random(3);
    }

    TileBoard emptyBoard() {
        TileBoard board = new TileBoard();
        // -1 marks a cell as empty.
        Arrays.fill(board.cells, -1);
        return board;
    }

    @Test
    public void tileIsFreeWithNothingOnTopAndOneSideOpen() {
        TileBoard board = emptyBoard();
        board.setCell(6, 4, 0, 3);
        // On layer 1, this tile overlaps the cells x 6..7, y 4..5 of the tile below, so that tile
        // is covered.
        board.setCell(7, 5, 1, 3);
        assertFalse(board.isFree(6, 4, 0));
        board.clearTile(7, 5, 1);
        // (4, 5) covers x 4..5 and touches the left edge on row 5; (8, 3) covers x 8..9 and
        // touches the right edge on row 4. With both sides blocked, the tile is not free.
        board.setCell(4, 5, 0, 3);
        board.setCell(8, 3, 0, 3);
        assertFalse(board.isFree(6, 4, 0));
        board.clearTile(8, 3, 0);
        assertTrue(board.isFree(6, 4, 0));
    }

    @Test
    public void solveClearsASolvableBoardAndLeavesItAsItWas() {
        TileBoard board = new TileBoard();
        game.levels = new LevelLoader();
        game.levels.loadLevel(board, 2);
        PairSolver solver = new PairSolver();
        solver.attemptSolve(board);
        assertTrue(solver.solve(board));

        // Two pairs, with values 5 and 9, each tile far from the others, so all four are free.
        TileBoard pairs = emptyBoard();
        pairs.setCell(2, 2, 0, 5);
        pairs.setCell(8, 2, 0, 5);
        pairs.setCell(2, 8, 0, 9);
        pairs.setCell(8, 8, 0, 9);
        int[] before = pairs.cells.clone();
        assertTrue(solver.solve(pairs));
        // After solving, the board's cells must be exactly as they were.
        assertArrayEquals(before, pairs.cells);
    }

    @Test
    public void randomIntStaysInRangeForTheMostNegativeDraw() {
        game.random = new Random() {
            @Override
            public int nextInt() {
                // The one int whose absolute value is still negative in Java.
                return Integer.MIN_VALUE;
            }
        };
        int value = new GameHelper().randomInt(0, 143);
        assertTrue(value >= 0 && value <= 143);
    }

    @Test
    public void levelsHoldTheirTilesInGroupsOfFour() {
        // 136 = 34 * 4, 144 = 36 * 4 and 96 = 24 * 4; each of the 36 values must appear four times
        // or not at all.
        int[] tiles = {136, 144, 144, 144, 144, 96};
        TileBoard board = new TileBoard();
        for (int level = 0; level < 6; level++) {
            new LevelLoader().loadLevel(board, level);
            int[] counts = new int[36];
            int total = 0;
            for (int value : board.cells) {
                if (value >= 0) {
                    counts[value]++;
                    total++;
                }
            }
            assertEquals(tiles[level], total);
            for (int count : counts) {
                assertTrue(count == 0 || count == 4);
            }
        }
    }

    @Test
    public void touchListenerFollowsTheFirstFingerUntilItLifts() {
        StringBuilder seen = new StringBuilder();
        GameRoot root = new GameRoot() {
            @Override
            public void touchDown(int x, int y) {
                seen.append("down").append(x).append(' ');
            }

            @Override
            public void touchDragged(int x, int y) {
                seen.append("drag").append(x).append(' ');
            }

            @Override
            public void touchUp(int x, int y) {
                seen.append("up").append(x).append(' ');
            }
        };
        TouchListener listener = new TouchListener();
        listener.setController(root);
        // The arguments are x, y, pointer and button; x tags each event. Pointer 0 presses first,
        // so only its events pass until it lifts. After that, pointer 1's next press is followed.
        listener.touchDown(1, 0, 0, 0);
        listener.touchDown(2, 0, 1, 0);
        listener.touchDragged(3, 0, 1);
        listener.touchDragged(4, 0, 0);
        listener.touchUp(5, 0, 1, 0);
        listener.touchUp(6, 0, 0, 0);
        listener.touchDown(7, 0, 1, 0);
        assertEquals("down1 drag4 up6 down7 ", seen.toString());
    }

    @Test
    public void shortRecordTurnsAudioOffAndAnotherHeaderKeepsTheDefaults() {
        // Lets Storage reach the local file without starting an application.
        Gdx.files = new Lwjgl3Files();
        game.storage = new Storage();
        DataStream record = new DataStream();
        // The record stops after four ints, and the test expects both audio settings to read 0.
        record.writeString("MAHJONGTITANS.A.");
        record.writeInt(20);
        record.writeInt(5);
        record.writeInt(6);
        record.writeInt(2);
        // flush writes the record and empties the buffer, so the next record starts fresh.
        record.flush();
        SaveData saveData = new SaveData();
        saveData.load();
        assertEquals(5, game.bestScore);
        assertEquals(2, game.lastLevel);
        assertEquals(0, game.musicOn);
        assertEquals(0, game.soundOn);

        // With another header, load must keep the defaults: best score 0, last level -1, sound on.
        record.writeString("OTHERGAME.......");
        record.writeInt(24);
        record.writeInt(5);
        record.flush();
        saveData.load();
        assertEquals(0, game.bestScore);
        assertEquals(-1, game.lastLevel);
        assertEquals(1, game.soundOn);
    }
}
