// Stand-in for Hikvision's HatomPlayer SDK: the play options handed to a player.
package com.hikvision.hatomplayer;

public class PlayConfig {

    // Decode in hardware (the stand-in has no decoder; kept for the caller).
    public boolean hardDecode;
    // Show the device's private data (intelligent frames) over the picture.
    public boolean privateData;
}
