/*
 * Gives the current time as whole seconds since the Unix epoch.
 */
package com.dalritra.mahjongtitans;

class Clock extends GameHelper {
    public long seconds()
    {
        return System.currentTimeMillis() / 1000;
    }
}
