/*
 * Base for the game's screens. render fills the window with the current theme's colour, and the
 * other hooks are empty until a subclass fills them. The helpers load textures through the shared
 * cache at the display density and draw each one at its pixel size divided by the entry's scale.
 */
package com.dalritra.mahjongtitans;

import com.badlogic.gdx.Gdx;

/**
 * One screen of the game. Coordinates start at the window's top-left corner, with y growing
 * downward. A screen asks for the next one by setting a nonzero nextState.
 */
class Screen extends GameHelper {
    public static final int STATE_DONE = 1;

    // The background colours of the eight themes.
    static final int[] THEME_COLORS = {
        0x1b5e20, 0x0d47a1, 0x4a148c, 0x880e4f, 0x3e2723, 0x263238, 0x006064, 0xbf360c
    };

    /**
     * Read once, when the screen is built, so a screen keeps the window size it was created with.
     */
    int width = Gdx.graphics.getWidth();
    int height = Gdx.graphics.getHeight();
    int argument;
    int nextState;
    Point touchPoint = new Point();
    boolean touchEnabled = true;

    public void onEnter() {
        // Clears a request left from an earlier visit, so that a screen shown again does not at
        // once ask to move on.
        nextState = 0;
    }

    public void update() {
    }

    public void render() {
        // game.theme must lie in 0..7, or the lookup throws.
        clear(THEME_COLORS[game.theme]);
    }

    public void onTouch(int x, int y) {
    }

    public void onDrag(int x, int y) {
    }

    public void onRelease(int x, int y) {
    }

    public void onKeyPress(char key) {
    }

    public void setTouchPoint(Point point) {
        // Copies the coordinates, so later changes to the caller's Point do not move this one.
        touchPoint.setPosition(point.x, point.y);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Image loadImage(String path) {
        return new Image(game.textures.getEntry(loadTexture(path)));
    }

    public void drawImage(Image image, float x, float y) {
        drawRegion(image.entry.texture, x, y, image.width, image.height);
    }

    public int loadTexture(String path) {
        return game.textures.findOrAdd(path, Gdx.graphics.getDensity());
    }

    public void drawTexture(int index, float x, float y) {
        // Sizes are in units: a 2 by 2 pixel texture with scale 2 is drawn 1 by 1.
        drawRegion(game.textures.getEntry(index).texture, x, y, textureWidth(index), textureHeight(index));
    }

    public float textureWidth(int index) {
        TextureEntry entry = game.textures.getEntry(index);
        return entry.texture.getWidth() / entry.scale;
    }

    public float textureHeight(int index) {
        TextureEntry entry = game.textures.getEntry(index);
        return entry.texture.getHeight() / entry.scale;
    }
}
