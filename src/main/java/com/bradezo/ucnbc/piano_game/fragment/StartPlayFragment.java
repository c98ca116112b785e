/*
 * Shows the start screen with the stored top score, a sound toggle, quit and play. It keeps one
 * Piano_Home_Fragment, made together with this fragment, and uses it both to read and flip the
 * static sound flag and as the screen to switch to. Play shows a spinner, loads an interstitial
 * ad, and sets the static time to 60 and score to 0. When the ad is dismissed or fails to load,
 * the kept game fragment replaces this one.
 */
package com.bradezo.ucnbc.piano_game.fragment;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.sessionmanager.SessionManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class StartPlayFragment extends Fragment {

    SessionManager manager;
    TextView text_top_score,text_sound,text_quit,text_play;
    ProgressDialog progress;
    /**
     * sound, time and score are static, so reads and writes through this instance reach the values
     * every game fragment shares.
     */
    Piano_Home_Fragment fragment=new Piano_Home_Fragment();



    public StartPlayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_play, container, false);

        manager=new SessionManager(getActivity());
        text_top_score=view.findViewById(R.id.text_top_score);
        text_sound=view.findViewById(R.id.text_sound);
        text_quit=view.findViewById(R.id.text_quit);
        text_play=view.findViewById(R.id.text_play);

        bannerAd(view);
        // set Sound//
        if(fragment.sound){
            text_sound.setText("Sound");
        }else {
            text_sound.setText("Mute");
        }

        // set high score//

        text_top_score.setText("Top Score: "+manager.getUser().getHigh_score());


        text_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Commits are asynchronous, so the game fragment's onCreateView runs only after the
               // two lines below have set time and score, even if the ad fails at once.
               loadInterstitialAd();

                fragment.time=60;
                fragment.score=0;

            }
        });

        text_quit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                 getActivity().finish();
            }
        });


        text_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Flips the shared flag and its label together. The game reads the flag at each
               // correct tap and at game over.
               if(fragment.sound){
                   text_sound.setText("Mute");
                   fragment.sound=false;
               }else {
                   text_sound.setText("Sound");
                   fragment.sound=true;
               }

            }
        });

        return view;
    }


    /**
     * progress always points to the latest spinner, and that is the one dismissDialog closes.
     */
    public void showDialog() {

        // prepare the Progress Dialog.
        progress = new ProgressDialog(getActivity());

        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    public void dismissDialog(){
        progress.dismiss();
    }



    public void loadInterstitialAd(){

        showDialog();
        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), "YOUR_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Commits the same fragment instance that play prepared. The spinner was already
                // closed in onAdLoaded.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).commit();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                dismissDialog();
                // On a load failure the spinner closes and the game starts anyway, so play goes
                // ahead without the ad.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).commit();

                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                dismissDialog();
                // If isAdLoaded reports false, no ad is shown and no fragment switch is made, so
                // the start screen remains.
                if(interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }

                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Adds a 50 dp banner to the layout's banner container and starts loading it. The view is held
     * only in a local variable.
     */
    public void bannerAd(View view){

        // Instantiate an AdView view
        AdView adView = new AdView(getActivity(), getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = view.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

}
