/*
 * Holds a five-layer 34-by-20 grid of tile values in one flat cells array, where -1 marks an empty
 * cell, and deals a shuffled 144-tile deck into it from a text layout. decode turns a position
 * into coordinates by writing the shared x, y and z fields, which isFreeAt, canMatch, removeAt and
 * tileAt read right after. isFree and sameTile give the matching rules that PairSolver builds on.
 */
package com.dalritra.mahjongtitans;

class TileBoard extends GameHelper {
    /**
     * The index is (z*20+y)*34+x; for example x 3, y 2, z 1 gives 22*34+3 = 751.
     */
    public int[] cells = new int[34 * 20 * 5];

    /**
     * After resetDeck this holds four copies each of 36 values; deckPos is the next value to deal.
     */
    private int[] deck = new int[144];
    private int deckPos;
    private int dealCount;

    public TileBoard()
    {
        initLayout();
    }

    public void setCell(int x, int y, int z, int value)
    {
        if (!inBounds(x, y, z)) return;

        int pos = (z * 20 + y) * 34 + x;

        // just in case
        if (pos < 0) return;
        if (pos >= cells.length) return;
        
        cells[pos] = value;
    }

    public int getCell(int x, int y, int z)
    {
        // Out-of-range coordinates read as empty, which lets isFree and sameTile probe past the
        // edges without their own checks.
        if (!inBounds(x, y, z)) return -1;

        int pos = (z * 20 + y) * 34 + x;
        return cells[pos];
    }

    public boolean isEmpty()
    {
        int count = cells.length;

        for (int i = 0; i < count; i++) {
            if (cells[i] >= 0) return false;
        }

        return true;
    }

    public void resetDeck()
    {
        int tile;
        int i;
        int r;
        int t;

        for (i = 0; i < cells.length; i++) {
            cells[i] = -1;
        }

        i = 0;

        for (tile = 0; tile < 36; tile++) {
            for (r = 0; r < 4; r++) {
                deck[i] = tile;
                i++;
            }
        }

        deckPos = 0;
        dealCount = 0;

        // Swaps each slot with a random slot from the whole deck.
        for (i = 0; i < 144; i++) {
            r = randomInt(0, 143);
            t = deck[r];
            deck[r] = deck[i];
            deck[i] = t;
        }
    }

    public void reshuffleRemaining()
    {
        int count = 0;
        int tileCount;
        int i;
        int r;
        int t;
        int tile;
        int pos;
        int next;

        for (i = 0; i < cells.length; i++) {
            if (cells[i] >= 0) count++;
        }

        if (count <= 0) return;

        tileCount = 144;
        if (count <= tileCount) {
            tileCount = count;
        }

        // groups of four consecutive slots share a tile, spread over the nine-value rows
        for (i = 0; i < tileCount; i++) {
            // For i 0..3 the value is 0, for 4..7 it is 9, then 18, 27, 1, 10 and so on, so each
            // value fills a block of four slots.
            tile = i / 4;
            t = tile / 4;
            r = tile % 4;
            deck[i] = t + r * 9;
        }

        for (i = 0; i < tileCount; i++) {
            r = randomInt(0, tileCount - 1);
            t = deck[r];
            deck[r] = deck[i];
            deck[i] = t;
        }

        next = 0;
        // Deals the shuffled values into the occupied cells in index order; occupied cells beyond
        // the first 144 are emptied, and empty cells stay empty.
        for (pos = 0; pos < cells.length; pos++) {
            if (cells[pos] >= 0) {
                if (tileCount > 0) {
                    cells[pos] = deck[next];
                    next++;
                    tileCount--;
                } else {
                    cells[pos] = -1;
                }
            }
        }
    }

    public void loadLayout(int z, String layout)
    {
        int x;
        int y;

        // Reads 30 columns by 16 rows, so the string needs at least 480 characters, and only 'x'
        // places a tile. deckPos stops at 143, so past 144 tiles the last value repeats, while
        // dealCount counts every tile placed.
        for (y = 0; y < 16; y++) {
            for (x = 0; x < 30; x++) {
                if (layout.charAt(x + y * 30) == 'x') {
                    setCell(x, y, z, deck[deckPos]);
                    if (deckPos < 143) {
                        deckPos++;
                    }
                    dealCount++;
                }                
            }
        }
    }

    /**
     * Output of decode; each call overwrites them, so read them before the next decode.
     */
    int x;
    int y;
    int z;

    public void decode(int position)
    {
        // The inverse of encode: 751 gives z 1, remainder 71, y 2 and x 3.
        z = position / (20 * 34);
        position -= (z * 20 * 34);
        y = position / 34;
        x = position % 34;
    }

    public boolean isFreeAt(int position)
    {
        decode(position);
        return isFree(x, y, z);
    }

    // a tile is free when nothing lies on it and one of its sides is open
    public boolean isFree(int x, int y, int z)
    {
        int tx, ty, t;

        if (getCell(x, y, z) < 0) return false;

        // Any tile at z+1 within one cell of (x, y), in any direction, covers this one.
        for (ty = -1; ty < 2; ty++) {
            for (tx = -1; tx < 2; tx++) {
                if (getCell(x + tx, y + ty, z + 1) >= 0) return false;
            }
        }

        // Neighbours are checked two columns away, in rows y-1 to y+1; the tile is free if either
        // the left group or the right group is empty.
        t = 0;
        if (getCell(x - 2, y - 1, z) >= 0) t++;
        if (getCell(x - 2, y, z) >= 0) t++;
        if (getCell(x - 2, y + 1, z) >= 0) t++;

        if (t == 0) return true;

        t = 0;
        if (getCell(x + 2, y - 1, z) >= 0) t++;
        if (getCell(x + 2, y, z) >= 0) t++;
        if (getCell(x + 2, y + 1, z) >= 0) t++;

        if (t == 0) return true;

        return false;
    }

    public boolean canMatch(int pos1, int pos2)
    {
        int x1;
        int y1;
        int z1;

        decode(pos1);
        // The first result is copied because the second decode overwrites x, y and z.
        x1 = x; y1 = y; z1 = z;
        decode(pos2);

        return sameTile(x1, y1, z1, x, y, z);
    }

    public boolean sameTile(int x1, int y1, int z1, int x2, int y2, int z2)
    {
        int tile1;
        int tile2;

        // A cell never matches itself, an empty first cell never matches, and out-of-range cells
        // read as -1.
        if (x1 == x2 && y1 == y2 && z1 == z2) return false;

        tile1 = getCell(x1, y1, z1);
        tile2 = getCell(x2, y2, z2);

        if (tile1 < 0) return false;
        return tile1 == tile2;
    }

    public void removeAt(int position)
    {
        decode(position);
        clearTile(x, y, z);
    }

    public int tileAt(int position)
    {
        decode(position);
        return getCell(x, y, z);
    }

    public void clearTile(int x, int y, int z)
    {
        setCell(x, y, z, -1);
    }

    public void initLayout()
    {
// Refills the deck and deals only layer 0, from the layout string.
resetDeck();

loadLayout(0,
 ".................................x.x.x.x.x.x.x.x.x.x.x.x.........................................x.x.x.x.x.x.x.x...........................................x.x.x.x.x.x.x.x.x.x........--....................--....--!x.x.x.x.x.x.x.x.x.x.x!x----!x--....................--!x!x..!x.x.x.x.x.x.x.x.x.x.x!x.......................................x.x.x.x.x.x.x.x.x.x...........................................x.x.x.x.x.x.x.x.........................................x.x.x.x.x.x.x.x.x.x.x.x....");

    }

    public boolean inBounds(int x, int y, int z)
    {
        if (x < 0 || x >= 34) return false;
        if (y < 0 || y >= 20) return false;
        if (z < 0 || z >= 5) return false;
        return true;
    }

    public int encode(int x, int y, int z)
    {
        // Uses the same formula as setCell, so decode reverses it.
        return x + (y + z * 20) * 34;
    }
}
