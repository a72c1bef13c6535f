package com.dalritra.mahjongtitans;

/**
 * Base of GameRoot, which overrides dispose.
 */
class GameBase extends GameHelper {
    /**
     * Empty by default, so helpers without resources need no override.
     */
    public void dispose()
    {
    }
}
