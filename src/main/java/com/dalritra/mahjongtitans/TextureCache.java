/*
 * Loads each texture once and hands out its list index as a handle. findOrAdd returns the index of
 * an entry already loaded for the same path or loads a new one, and getEntry turns an index back
 * into its entry, giving null for any index out of range. Higher-resolution files are preferred
 * when the requested scale is large enough.
 */
package com.dalritra.mahjongtitans;

import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;

class TextureCache extends GameHelper {
    ArrayList<TextureEntry> entries = new ArrayList<>();

    private Texture loadTexture(String path)
    {
        Texture texture = null;
        
        try {
            texture = new Texture(path);
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        } catch (Exception ex) {
            texture = null;
        }
        return texture;
    }

    private int addTexture(String path, float scale)
    {
        Texture texture;
        int length = path.length();
        float loadScale = 1.0f;
        // Expects the path to end in a dot and a three-letter extension; "tiles.png" splits into
        // "tiles" and "png".
        String basePath = path.substring(0, length - 4);
        String extension = path.substring(length - 3);
        TextureEntry entry;

        texture = null;
        if (scale >= 2.8) {
            loadScale = 3;
            texture = loadTexture(basePath + "@3x." + extension);
        }

        if ((texture == null) && (scale >= 1.8)) {
            loadScale = 2;
            texture = loadTexture(basePath + "@2x." + extension);
        }

        if (texture == null) {
            loadScale = 1;
            texture = loadTexture(path);
        }
        
        if (texture == null) {
            // Failures are not cached, so a later findOrAdd with the same path tries to load
            // again.
            return -1;
        }

        entry = new TextureEntry();
        entry.path = path;
        entry.texture = texture;
        entry.scale = loadScale;
        entries.add(entry);
        return entries.size() - 1;
    }

    public int findOrAdd(String path, float scale)
    {
        TextureEntry entry;
        int count = entries.size();

        for (int i = 0; i < count; i++) {
            
            entry = entries.get(i);

            // Matches on the requested path alone, so a later call with a different scale reuses
            // the first texture.
            if (path.equals(entry.path)) {
                return i;
            }
        }

        return addTexture(path, scale);
    }

    public TextureEntry getEntry(int index) {
        if (index < 0) return null;
        if (index >= entries.size()) return null;
        return entries.get(index);
    }
}
