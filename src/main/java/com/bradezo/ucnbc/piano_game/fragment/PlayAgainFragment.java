/*
 * Shows the game-over screen with the score passed in through the static field and offers three
 * choices. Home finishes the activity. Play again starts a fresh Piano_Home_Fragment with 60
 * seconds and a score of 0. Revive shows a spinner and loads an interstitial ad; when the ad is
 * dismissed or fails to load, the game restarts with the saved time and score, so the round goes
 * on. A banner is added when the view is created and destroyed with the view.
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class PlayAgainFragment extends Fragment {
    TextView text_home,text_score,text_play_again,text_revive;
    ProgressDialog progress;
    AdView adView;
    /**
     * Written by the game screen just before this fragment is built. It is read in onCreateView
     * and again when a revive restarts the game.
     */
    public static int score;
    /**
     * Seconds left when the round ended, or 0 if the clock had already run out.
     */
    public static int time;



    public PlayAgainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

       View view= inflater.inflate(R.layout.fragment_play_again, container, false);

       bannerAd(view);

       text_home=view.findViewById(R.id.text_home);
       text_score=view.findViewById(R.id.text_score);
       text_play_again=view.findViewById(R.id.text_play_again);
       text_revive=view.findViewById(R.id.text_revive);

       text_score.setText("Score: "+score);
       text_home.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
            // Finishing the activity leaves the whole game, not just this screen.
            getActivity().finish();
           }
       });

       text_play_again.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Piano_Home_Fragment fragment=new Piano_Home_Fragment();
               // time and score are static on Piano_Home_Fragment, so these writes set the shared
               // values that the new instance reads in onCreateView.
               fragment.time=60;
               fragment.score=0;
               getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).commit();
           }
       });

       text_revive.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               loadInterstitialAd();
           }
       });

        return view;
    }

    public void showDialog() {

        // prepare the Progress Dialog, closing one that a quick second tap left behind.
        if(progress!=null){
            progress.dismiss();
        }
        progress = new ProgressDialog(getActivity());

        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    public void dismissDialog(){
        // Requires showDialog to have run first, because progress is null until then.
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
            interstitialAd.destroy();

            Piano_Home_Fragment fragment=new Piano_Home_Fragment();
            // Restores the round's shared values before the game fragment reads them. If the clock
            // had run out, time is 0 here.
            fragment.time=time;
            fragment.score=score;
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).commit();
            Log.e(TAG, "Interstitial ad dismissed.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // On a load failure the spinner closes and the game resumes exactly as it does after a
            // dismissed ad, so the player still gets the revive.
            dismissDialog();
            interstitialAd.destroy();
            Piano_Home_Fragment fragment=new Piano_Home_Fragment();
            fragment.time=time;
            fragment.score=score;
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout,fragment).commit();
            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
            dismissDialog();
            // The spinner is already closed at this point. If isAdLoaded reports false, nothing is
            // shown and the screen stays here.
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

    // Starting the load is all this method does directly. The listener above decides what happens
    // next.
    interstitialAd.loadAd(
            interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());

}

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner created in bannerAd when the view goes away.
        adView.destroy();
    }
}
