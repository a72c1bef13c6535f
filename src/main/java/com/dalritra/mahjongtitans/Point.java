/*
 * Mutable integer x, y pair that starts at the origin.
 */
package com.dalritra.mahjongtitans;

class Point {
    int x;
    int y;

    public Point()
    {
        setPosition(0, 0);
    }

    public void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
