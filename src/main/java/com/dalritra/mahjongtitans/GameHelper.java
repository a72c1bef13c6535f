package com.dalritra.mahjongtitans;

class GameHelper {
    protected GameContext game = GameContext.instance();

    public void checkStore(String storeUrl) {
        if (game.webStore == false) return;
    }

    public int randomInt(int min, int max) {
        if (min >= max) return min;
        // Picks a value in min..max inclusive; for example min 2, max 5 gives 2 plus a remainder
        // modulo 4. A reversed or equal range returns min.
        return min + (Math.abs(game.random.nextInt()) % (max - min + 1));
    }

    public void openUrl(String url) {
        com.badlogic.gdx.Gdx.net.openURI(url);
    }

    /**
     * Web store builds open the https-less Play page; other builds open the market scheme handled
     * by the store app.
     */
    public void rateApp(String appNumber) {
        if (game.webStore) {
            openUrl("http://play.google.com/store/apps/details?id=" + appNumber);
        } else {
            openUrl("market://details?id=" + appNumber);
        }
    }
}
