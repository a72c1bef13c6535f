package com.dalritra.mahjongtitans;

import com.badlogic.gdx.Gdx;

/**
 * Draws a TileBoard in a rectangle, finds the touched tile and keeps the selection. A tile at x, y
 * covers the cells x..x+1 and y..y+1; each layer is drawn an eighth of a cell up and to the left
 * of the one below.
 */
class Board extends GameHelper {
    public int firstSelected = -1;
    public int secondSelected = -1;
    private BoardBounds bounds = new BoardBounds();
    private int frames;
    // The layout of the last setBounds: the window position of cell 0, 0 and the cell size.
    float left;
    float top;
    float cell;

    public void reset() {
        firstSelected = -1;
        secondSelected = -1;
    }

    public void update() {
        frames++;
    }

    public void refresh(TileBoard b) {
        setBounds(b, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /**
     * Fits the board's extent in the rectangle, centred, with half a cell to spare for the layers
     * that shift up and left.
     */
    public void setBounds(TileBoard b, float x, float y, float w, float h) {
        bounds.computeBounds(b);
        // The last tile covers two cells, and half a cell is kept for the shifted layers. Example:
        // x from 0 to 28 gives 28 + 2 - 0 + 0.5 = 30.5 columns.
        float columns = bounds.maxX + 2 - bounds.minX + 0.5f;
        float rows = bounds.maxY + 2 - bounds.minY + 0.5f;
        // The smaller fit keeps a square cell, so the board fits both ways; the spare room is
        // split evenly.
        cell = Math.min(w / columns, h / rows);
        // The half cell before minX is room for upper layers, which are drawn up and to the left.
        left = x + (w - columns * cell) / 2 + (0.5f - bounds.minX) * cell;
        top = y + (h - rows * cell) / 2 + (0.5f - bounds.minY) * cell;
    }

    float tileX(int x, int z) {
        // Each layer moves an eighth of a cell; layer 8 is drawn a full cell to the left.
        return left + (x - z / 8f) * cell;
    }

    float tileY(int y, int z) {
        return top + (y - z / 8f) * cell;
    }

    /**
     * Draws the tiles in index order, so lower layers first; the selected tiles blink.
     */
    public void draw(TileBoard b) {
        float size = 2 * cell;
        float edge = cell / 8;
        // The highlight changes colour every 15 updates, four times a second at 60 frames a
        // second.
        int highlight = (frames / 15) % 2 == 0 ? 0xffd54f : 0xffa000;

        for (int pos = 0; pos < b.cells.length; pos++) {
            // A negative cell is empty.
            if (b.cells[pos] < 0) continue;
            b.decode(pos);
            float x = tileX(b.x, b.z);
            float y = tileY(b.y, b.z);
            fillRect(x, y, size, size, 0x5d4037);
            boolean selected = (pos == firstSelected) || (pos == secondSelected);
            fillRect(x + edge, y + edge, size - 2 * edge, size - 2 * edge, selected ? highlight : 0xfff8e1);
            drawText(String.valueOf(b.cells[pos]), x, y + size / 3, size, cell / 20);
        }
    }

    /**
     * Gives the topmost tile whose drawn square holds the point, or -1 where there is none or
     * that tile is not free.
     */
    public int findTile(int x, int y, TileBoard b) {
        float size = 2 * cell;

        // Searching from the last index meets an upper tile before the tile it covers, as draw
        // paints in index order.
        for (int pos = b.cells.length - 1; pos >= 0; pos--) {
            if (b.cells[pos] < 0) continue;
            b.decode(pos);
            float tx = tileX(b.x, b.z);
            float ty = tileY(b.y, b.z);
            if (x >= tx && x < tx + size && y >= ty && y < ty + size) {
                // The search stops at the topmost tile under the point even when that tile is not
                // free, so a touch never reaches a tile beneath it.
                return b.isFreeAt(pos) ? pos : -1;
            }
        }
        return -1;
    }
}
