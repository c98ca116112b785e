// Replacement for the lucky-wheel library (com.bluehomestudio.luckywheel), which no registry serves: only the members the app calls.
package com.bluehomestudio.luckywheel;

import android.graphics.Bitmap;

public class WheelItem {

    final int color;
    final Bitmap bitmap;
    final String text;

    public WheelItem(int color, Bitmap bitmap, String text) {
        this.color = color;
        this.bitmap = bitmap;
        this.text = text;
    }
}
