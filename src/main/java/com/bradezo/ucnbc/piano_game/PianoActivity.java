/*
 * Hosts the piano game: it sets a layout with a frame and puts the start screen fragment into it.
 */
package com.bradezo.ucnbc.piano_game;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.piano_game.fragment.StartPlayFragment;

public class PianoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);

        // After recreation the fragment manager restores the current fragment itself, so adding
        // the start screen here would push it aside.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,new StartPlayFragment()).commit();
        }


    }



}
