package com.dalritra.mahjongtitans;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;

class GameHelper {
    protected GameContext game = GameContext.instance();

    public void checkStore(String storeUrl) {
        if (game.webStore == false) return;
    }

    public int randomInt(int min, int max) {
        if (min >= max) return min;
        // Picks a value in min..max inclusive; for example min 2, max 5 gives 2 plus a remainder
        // modulo 4, never negative. A reversed or equal range returns min.
        return min + Math.floorMod(game.random.nextInt(), max - min + 1);
    }

    public void openUrl(String url) {
        Gdx.net.openURI(url);
    }

    /**
     * Web store builds open the https-less Play page; other builds open the market scheme handled
     * by the store app.
     */
    public void rateApp(String appId) {
        if (game.webStore) {
            openUrl("http://play.google.com/store/apps/details?id=" + appId);
        } else {
            openUrl("market://details?id=" + appId);
        }
    }

    public void clear(int rgb)
    {
        ScreenUtils.clear(new Color(rgb << 8 | 0xff));
    }

    /**
     * Draws in the game's coordinates: (0,0) is the window's top-left corner and y grows
     * downward.
     */
    public void drawRegion(Texture texture, float x, float y, float w, float h)
    {
        game.batch.draw(texture, x, Gdx.graphics.getHeight() - y - h, w, h);
    }

    public void fillRect(float x, float y, float w, float h, int rgb)
    {
        game.batch.setColor(new Color(rgb << 8 | 0xff));
        drawRegion(game.pixel, x, y, w, h);
        game.batch.setColor(Color.WHITE);
    }

    /**
     * Draws the text centred in the width w, with its top at y.
     */
    public void drawText(String text, float x, float y, float w, float scale)
    {
        game.font.getData().setScale(scale);
        game.font.draw(game.batch, text, x, Gdx.graphics.getHeight() - y, w, Align.center, false);
    }
}
