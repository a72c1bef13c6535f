package com.dalritra.mahjongtitans;

import java.util.ArrayList;

/**
 * The buttons of the frame drawn last; their art is part of the screens' images.
 */
class UiManager extends GameHelper {
    private ArrayList<float[]> buttons = new ArrayList<>();

    public void beginFrame() {
        // Run before each frame's drawing, so buttons from earlier frames no longer answer.
        buttons.clear();
    }

    public void drawButton(int id, float x, float y, float w, float h) {
        // Kept as id, x, y, w, h. The id goes through a float, which is exact up to 2^24.
        buttons.add(new float[] {id, x, y, w, h});
    }

    /**
     * Gives the id of the last recorded button that holds the point, or -1.
     */
    public int hitTest(int x, int y) {
        // The last one recorded wins, so a button drawn over another takes the touch.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            float[] b = buttons.get(i);
            if (x >= b[1] && x < b[1] + b[3] && y >= b[2] && y < b[2] + b[4]) {
                return (int) b[0];
            }
        }
        return -1;
    }
}
