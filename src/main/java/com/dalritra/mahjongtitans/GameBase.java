package com.dalritra.mahjongtitans;

/**
 * Base of GameRoot; dispose releases what the game holds.
 */
class GameBase extends GameHelper {
    public void dispose()
    {
    }
}
