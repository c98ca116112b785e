package com.bradezo.ucnbc.piano_game;

/**
 * One row of the piano game: the lane (field, 0-3) painted in color, and the raw tone it plays.
 */
public class PianoModel {

    int color, sound, field;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getField() {
        return field;
    }

    public void setField(int field) {
        this.field = field;
    }
}
