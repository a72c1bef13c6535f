/*
 * Computes the tightest rows and columns that hold tiles on layer 0 of a TileBoard and stores them
 * in minX, maxX, minY and maxY, which are read after computeBounds runs. Each edge is found by
 * scanning whole rows or columns inward from its side and stopping at the first one that has any
 * cell of 0 or more.
 */
package com.dalritra.mahjongtitans;

class BoardBounds extends GameHelper {
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public BoardBounds()
    {
    }

    /**
     * Only z 0 is examined, so upper layers never widen the box. An empty layer leaves the full
     * grid, 0..33 by 0..19. For example, tiles in rows 3 to 12 give minY 3 and maxY 12.
     */
    void computeBounds(TileBoard board)
    {
        int x;
        int y;
        boolean full;

        // find top
        minY = 0;
        for (y = 0; y < 20; y++) {
            full = false;
            for (x = 0; x < 34; x++) {
                if (board.getCell(x, y, 0) >= 0) {
                    full = true;
                }
            }

            if (full) {
                minY = y;
                break;
            }
        }

        // find bottom
        maxY = 20 - 1;
        for (y = 0; y < 20; y++) {
            full = false;
            for (x = 0; x < 34; x++) {
                if (board.getCell(x, 20 - 1 - y, 0) >= 0) {
                    full = true;                    
                }
            }

            if (full) {
                maxY = 20 - 1 - y;
                break;
            }
        }

        // find left
        minX = 0;
        for (x = 0; x < 34; x++) {
            full = false;
            for (y = 0; y < 20; y++) {
                if (board.getCell(x, y, 0) >= 0) {
                    full = true;
                }
            }

            if (full) {
                minX = x;
                break;
            }
        }

        // find right
        maxX = 34 - 1;
        for (x = 0; x < 34; x++) {
            full = false;
            for (y = 0; y < 20; y++) {
                if (board.getCell(34 - 1 - x, y, 0) >= 0) {
                    full = true;
                }
            }

            if (full) {
                maxX = 34 - 1 - x;
                break;
            }
        }        
    }
}
