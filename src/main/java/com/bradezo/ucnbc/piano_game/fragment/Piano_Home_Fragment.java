/*
 * Runs one round of the tile game. It fills a list with 160 random rows, shows them in a reversed
 * vertical RecyclerView and counts down from the static time, in seconds. A tap counts as correct
 * only on the coloured tile of row 0: that row is removed, the score rises and the row's sound
 * plays if sound is on. A wrong tile, a tap on any other row, any scroll after the first, or the
 * timer running out each call showDialog. showDialog stops the timer, saves the high score and two
 * extra coins through SessionManager, and two seconds later swaps in PlayAgainFragment.
 */
package com.bradezo.ucnbc.piano_game.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.piano_game.PianoModel;
import com.bradezo.ucnbc.piano_game.adapter.PianoAdapter;
import com.bradezo.ucnbc.sessionmanager.SessionManager;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class Piano_Home_Fragment extends Fragment {
    TextView text_time,text_score;
    RecyclerView recycler_View;
    PianoAdapter pianoAdapter;
    CountDownTimer countDownTimer;
    Handler handler=new Handler();
    AdView adView;
    /**
     * Round length in seconds, read once when the view is created. The start and play-again
     * screens set it before showing this fragment.
     */
    public static int time;
    public static int score;
    /**
     * Static, so the mute choice made on the start screen carries over to every new game fragment.
     */
    public static boolean sound=true;
    /**
     * Lets exactly one scroll change through, and after that any scroll ends the round. It is
     * never reset.
     */
    boolean firstScrollSeen=false;



    ArrayList<PianoModel> recyclerItemData=new ArrayList<>();

    public Piano_Home_Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view=inflater.inflate(R.layout.fragment_piano__home_, container, false);

        text_time=view.findViewById(R.id.text_time);
        text_score=view.findViewById(R.id.text_score);
        recycler_View=view.findViewById(R.id.recycler_View);
        // Shows the bare number, while correct taps later write "Score: n". On a revive this is
        // the carried-over score.
        text_score.setText(""+score);

       bannerAd(view);



        setdata();
        // Counts down time*1000 ms, ticking each second. onTick gets the remaining milliseconds,
        // so 42750 ms shows as 42.
        countDownTimer=new CountDownTimer(time*1000,1000) {
            public void onTick(long millisUntilFinished) {
                text_time.setText(""+ millisUntilFinished / 1000);
            }

            public void onFinish() {
                text_time.setText("done!");
                showDialog();
            }
        }.start();



        pianoAdapter=new PianoAdapter(getActivity().getApplicationContext(),
                recyclerItemData, new PianoAdapter.OnHolderItemClick() {

                        @Override
                        public void onclick(int position,int line) {
                           // Because the layout is reversed, row 0 is the bottom row, and it is
                           // the only row that may be tapped.
                           if(position==0){

                               if(line==recyclerItemData.get(0).getField()){
                                   score++;
                                   // The sound is read before removal, because remove shifts the
                                   // next row into index 0.
                                   int tileSound=recyclerItemData.get(position).getSound();
                                   recyclerItemData.remove(position);
                                   // Removing row 0 shifts every later row down by one, so all
                                   // rows are rebound and their listeners pick up the new
                                   // positions.
                                   pianoAdapter.notifyDataSetChanged();
                                   text_score.setText("Score: "+score);

                                   if(sound){
                                       MediaPlayer mp= MediaPlayer.create(getActivity(),tileSound);
                                       // Each tap creates its own player, and that player is
                                       // released when its playback ends.
                                       mp.setOnCompletionListener(MediaPlayer::release);
                                       mp.start();
                                   }

                               }else {
                                   // Detaching the adapter empties the list, so no further taps
                                   // reach the callback while the game-over dialog is shown.
                                   recycler_View.setAdapter(null);
                                   showDialog();
                               }

                           }else {
                               recycler_View.setAdapter(null);
                               showDialog();
                           }

                        }
                    });


        // Setting reverseLayout to true puts item 0 at the bottom and stacks the later rows
        // upward.
        recycler_View.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,true));
        recycler_View.setAdapter(pianoAdapter);

        recycler_View.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if(!firstScrollSeen){
                    firstScrollSeen=true;
                }else {
                    recycler_View.setAdapter(null);
                    showDialog();
                }

            }
        });




       return view;
    }

    public void setdata(){

        // GREEN appears twice among the four entries, so it is picked with chance 1/2, while BLACK
        // and RED each have 1/4.
        int []colors={Color.BLACK,Color.RED,Color.GREEN,Color.GREEN};
        int []sounds={R.raw.tik_two,R.raw.tik_three,R.raw.tik_four};

        // Builds 160 rows. Each gets a random colour, a tile index from 0 to 3, and one of the
        // three sounds.
        for(int i=0; i<160;i++){
            int colorIndex=new Random().nextInt(colors.length);
            int linePosition=new Random().nextInt(4);
            int soundIndex=new Random().nextInt(sounds.length);
            PianoModel pianoModel =new PianoModel();
            pianoModel.setColor(colors[colorIndex]);
            pianoModel.setSound(sounds[soundIndex]);
            pianoModel.setField(linePosition);
            recyclerItemData.add(pianoModel);
        }

    }

    public void showDialog() {

        // Stops the clock first, so onFinish cannot open a second dialog after a wrong tap has
        // already ended the round.
        countDownTimer.cancel();

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.game_over_dialog);
        dialog.setCancelable(false);
        dialog.show();

        if(sound){
            MediaPlayer mp= MediaPlayer.create(getActivity(),R.raw.game_over);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }

        //........set coins and high score.....///

        SessionManager manager=new SessionManager(getActivity());
        User  user=manager.getUser();

        int high_score=user.getHigh_score();
        // The stored high score only rises. A lower score leaves it unchanged.
        if(high_score<score){
            user.setHigh_score(score);
        }

        // Coins are stored as a string: the value is parsed, increased by 2 and written back. A
        // non-numeric value throws NumberFormatException here.
        user.setCoins(String.valueOf(Integer.valueOf(user.getCoins())+2));

        // Saves the high score and the coins together in a single write through the session.
        manager.setUser(user);

        // After 2 s, swaps in the play-again screen and passes the score and the remaining seconds
        // through its static fields. Sent while the app is in the background, it shows on return.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                PlayAgainFragment fragment=new PlayAgainFragment();
                PlayAgainFragment.score=score;
                // the timer shows "done!" once it has run out
                try {
                    PlayAgainFragment.time=Integer.parseInt(text_time.getText().toString());
                } catch (NumberFormatException e) {
                    PlayAgainFragment.time=0;
                }

                dialog.dismiss();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).commitAllowingStateLoss();

            }
        },2000);



    }


    /**
     * Adds a 50 dp banner to the layout's banner container and requests an ad. It is kept in
     * adView so that onDestroyView can destroy it.
     */
    public void bannerAd(View view){

        // Instantiate an AdView view
        adView = new AdView(getActivity(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = view.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /**
     * Leaving the screen stops the clock and the pending switch to the play-again screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        adView.destroy();
    }
}
