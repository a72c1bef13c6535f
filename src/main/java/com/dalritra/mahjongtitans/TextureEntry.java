package com.dalritra.mahjongtitans;

/**
 * Holds a loaded texture with the scale of the variant that actually loaded.
 */
class TextureEntry extends GameHelper {
    public com.badlogic.gdx.graphics.Texture texture;
    public float scale;
    public String path;
}
