package com.dalritra.mahjongtitans;

/**
 * A texture cache entry with the size it is drawn at; the units are the texture's pixels
 * divided by the entry's scale.
 */
class Image {
    TextureEntry entry;
    float widthUnits;
    float heightUnits;
    float width;
    float height;

    Image(TextureEntry entry) {
        this.entry = entry;
        // Example: a 300-pixel-wide texture at scale 3 is 100 units wide.
        widthUnits = entry.texture.getWidth() / entry.scale;
        heightUnits = entry.texture.getHeight() / entry.scale;
        // At scale 1, width and height equal the units.
        setScale(1);
    }

    public void setSize(float w, float h) {
        width = w;
        height = h;
    }

    public void setScale(float scale) {
        setSize(widthUnits * scale, heightUnits * scale);
    }
}
