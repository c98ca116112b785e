// Replacement for the lucky-wheel library (com.bluehomestudio.luckywheel), which no registry serves: only the members the app calls.
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {

    void onReachTarget();
}
