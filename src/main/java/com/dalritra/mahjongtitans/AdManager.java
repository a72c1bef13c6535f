package com.dalritra.mahjongtitans;

/**
 * Stand-in for the ad service, which this desktop build does not have: it shows no ads, and
 * nothing calls it.
 */
class AdManager extends GameHelper {
}
