/*
 * Holds one cached texture with its requested path and load scale.
 */
package com.dalritra.mahjongtitans;

import com.badlogic.gdx.graphics.Texture;

class TextureEntry extends GameHelper {
    public Texture texture;
    public float scale;
    public String path;
}
