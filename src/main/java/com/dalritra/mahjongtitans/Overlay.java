package com.dalritra.mahjongtitans;

/**
 * A panel showing a value, with a leave button at its top and two options below; the selected
 * option is drawn highlighted.
 */
class Overlay extends GameHelper {
    private int value;
    private int selected;
    private float x;
    private float y;
    private float w;
    private float h;

    public void setValue(int value) {
        this.value = value;
    }

    public void setBounds(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void select(int option) {
        selected = option;
    }

    /**
     * Draws the panel and records its buttons: id leaves, id + 1 and id + 2 are the options.
     */
    public void draw(int id) {
        // Three equal rows hold the leave button, the value and the options.
        float rowH = h / 3;
        fillRect(x, y, w, h, 0xeceff1);
        fillRect(x + w / 4, y + rowH / 4, w / 2, rowH / 2, 0x90a4ae);
        drawText("Continue", x, y + rowH * 0.4f, w, 1.5f);
        // Only the rectangle is recorded; hitTest matches touches against the last frame's
        // rectangles.
        game.ui.drawButton(id, x + w / 4, y + rowH / 4, w / 2, rowH / 2);
        drawText("Games won: " + value, x, y + rowH * 1.4f, w, 2);
        for (int option = 1; option <= 2; option++) {
            // Option 1 spans w/8 to 3w/8 and option 2 spans 5w/8 to 7w/8, each w/4 wide.
            float optionX = x + w * (option * 4 - 3) / 8;
            fillRect(optionX, y + rowH * 2.25f, w / 4, rowH / 2, option == selected ? 0xffd54f : 0x90a4ae);
            game.ui.drawButton(id + option, optionX, y + rowH * 2.25f, w / 4, rowH / 2);
        }
    }
}
