package com.dalritra.mahjongtitans;

class LoadingScreen extends Screen {
    private int loadingTexture = loadTexture("loading.png");
    private int frames = 0;

    @Override
    public void render()
    {
        clear(0x452918);

        drawTexture(loadingTexture,                    
                   (width - textureWidth(loadingTexture)) / 2,
                   (height - textureHeight(loadingTexture)) / 2);

        // The next state is set on the second frame, so the loading image is drawn at least once
        // before the screen changes.
        frames++;

        if (frames == 2) {
            nextState = argument;
        }
    }
}
