/*
 * Builds a home screen grid of ten tiles and turns taps on them into coin rewards, ads, a wheel
 * spin, a game launch, a share sheet or browser links. onCreateView reads the stored User from
 * SessionManager and shows its name and coins. It then fills arrayList in a fixed order and hands
 * it to RecyclerAdapter, whose click callback passes back the tile position that the switch
 * dispatches on. Every coin change follows the same read-modify-write: getUser, parse the coin
 * string, add, setUser, then refresh text_coins. Ad loads run asynchronously; their listeners
 * share the progress dialog through showDialog and dismissDialog, and the interstitialAd field
 * holds the latest ad so onDestroy can release it.
 */
package com.bradezo.ucnbc.fragment.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget;
import com.bluehomestudio.luckywheel.WheelItem;
import com.bradezo.ucnbc.R;
import com.bradezo.ucnbc.model.User;
import com.bradezo.ucnbc.piano_game.PianoActivity;
import com.bradezo.ucnbc.sessionmanager.SessionManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static android.content.ContentValues.TAG;

public class HomeFragment extends Fragment{

    private static final String COIN_COUNT_KEY = "COIN_COUNT";
    private static final String TIME_REMAINING_KEY = "TIME_REMAINING";
    private static final String GAME_OVER_KEY = "IS_GAME_OVER";
    private static final String GAME_PAUSE_KEY = "IS_GAME_PAUSED";

    TextView text_coins;
    TextView text_name;
    RecyclerView recycler_View;
    /**
     * Tile data in display order; index i here is the position the click switch receives, so
     * reordering or inserting items shifts the meaning of every case below.
     */
    ArrayList<RecyclerItemData> arrayList;
    RecyclerAdapter recyclerAdapter;
    SessionManager manager;
    /**
     * Latest interstitial created by either load method; null until the first load, and released
     * in onDestroy.
     */
    InterstitialAd interstitialAd=null;

    private int mCoinCount;
    private long mTimeRemaining;

    /**
     * Created once in onCreateView and used by showrewardVideoAd and showRewardedVideo.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Shared spinner; null until showDialog first runs.
     */
    ProgressDialog progress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_home, container, false);

        text_coins=view.findViewById(R.id.text_coins);
        text_name=view.findViewById(R.id.text_name);

        recycler_View=view.findViewById(R.id.recycler_View);

        arrayList=new ArrayList<>();

        rewardedVideoAd = new RewardedVideoAd(getContext(), "YOUR_PLACEMENT_ID");


        manager=new SessionManager(getActivity());
        User user=manager.getUser();
        // An empty stored name shows a hint asking for a profile update instead of blank text.
        if (!user.getName().isEmpty()){
            text_name.setText(user.getName());
        }else {
            text_name.setHint("Update profile");
        }
        // Coins are kept as a string in User, so they can be shown directly; every credit
        // elsewhere parses the string, adds, and converts back.
        text_coins.setText(user.getCoins());

        RecyclerItemData itemData;

        // Each tile gets a fresh object assigned to the reused itemData variable, so the list
        // holds ten distinct entries in order: 0 video, 1 wheel, 2 game, 3 share, 4 and 5 guides,
        // 6 to 9 social and site links.
        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.video);
        itemData.setTextView_Line1("Watch Video");
        itemData.setTextView_Line2("Earn 5 Coins");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.spin);
        itemData.setTextView_Line1("Spin Wheel");
        itemData.setTextView_Line2("Win upto 6 Coins");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.game);
        itemData.setTextView_Line1("Play Game");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.share);
        itemData.setTextView_Line1("Share");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.outfit);
        itemData.setTextView_Line1("Free Outfits Guide");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.skin);
        itemData.setTextView_Line1("Free Skins Guide");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.facebook);
        itemData.setTextView_Line1("FaceBook");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.instagram);
        itemData.setTextView_Line1("Instagram");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);


        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.youtube);
        itemData.setTextView_Line1("YouTube");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        itemData=new RecyclerItemData();
        itemData.setImageView(R.drawable.website);
        itemData.setTextView_Line1("WebSite");
        itemData.setTextView_Line2("");
        arrayList.add(itemData);

        // Two columns, so the ten tiles form five rows.
        recycler_View.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(),2));
        recyclerAdapter=new RecyclerAdapter(getActivity().getApplicationContext(), arrayList, new RecyclerAdapter.OnHolderItemClick() {
            @Override
            public void onclick(int position) {
                // Cases 0 to 9 cover every index of the ten-tile list built above.
                switch (position){
                    case 0:
                       // The Watch Video tile uses the spinner-wrapped interstitial path, which
                       // credits 5 coins when the ad loads, matching the tile's "Earn 5 Coins"
                       // text.
                       loadInterstitialAd_reward();

                        break;
                    case 1:
                        // The ad load runs in the background; the wheel dialog below opens at once
                        // without waiting for it.
                        loadInterstitialAd();

                        // Declared final so the reach-target listener can read it after the spin.
                        final int target;
                        final Dialog dialog=new Dialog(getActivity());
                        dialog.setContentView(R.layout.wheel_view);
                        // Sized to fill the screen instead of the default dialog size.
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                        LuckyWheel lwv = dialog.findViewById(R.id.lwv);

                        // Six coin slices labelled 1 to 6, alternating red and blue.
                        List<WheelItem> wheelItems = new ArrayList<>();
                        wheelItems.add(new WheelItem(Color.RED, BitmapFactory.decodeResource(getResources(), R.drawable.coin),"1"));
                        wheelItems.add(new WheelItem(Color.BLUE, BitmapFactory.decodeResource(getResources(), R.drawable.coin),"2" ));
                        wheelItems.add(new WheelItem(Color.RED, BitmapFactory.decodeResource(getResources(), R.drawable.coin), "3"));
                        wheelItems.add(new WheelItem(Color.BLUE, BitmapFactory.decodeResource(getResources(), R.drawable.coin),"4" ));
                        wheelItems.add(new WheelItem(Color.RED, BitmapFactory.decodeResource(getResources(), R.drawable.coin),"5" ));
                        wheelItems.add(new WheelItem(Color.BLUE, BitmapFactory.decodeResource(getResources(), R.drawable.coin),"6" ));

                        lwv.addWheelItems(wheelItems);

                        Random random=new Random();
                        // nextInt(6) yields 0 to 5, so target is 1 to 6; it is both the stop
                        // passed to rotateWheelTo and the coin reward. For example, nextInt
                        // returns 3, target becomes 4, and a balance of "10" becomes "14" when the
                        // wheel stops.
                        target=random.nextInt(6)+1;
                        lwv.rotateWheelTo(target);
                        lwv.setLuckyWheelReachTheTarget(new OnLuckyWheelReachTheTarget() {
                            @Override
                            public void onReachTarget() {
                                // Re-reads the stored user when the wheel stops, so the award is
                                // added to the balance saved at that moment rather than one read
                                // when the tile was tapped.
                                User user=manager.getUser();
                                user.setCoins(String.valueOf(Integer.valueOf(user.getCoins())+target));
                                manager.setUser(user);
                                text_coins.setText(user.getCoins());
                                // Dismissing only here keeps the wheel on screen until the spin
                                // reaches its target.
                                dialog.dismiss();
                            }
                        });


                        dialog.show();
                        break;

                    case 2:
                        // Opens the game as a separate activity; this tile grants no coins and
                        // loads no ad.
                        getActivity().startActivity(new Intent(getContext(), PianoActivity.class));
                        break;
                    case 3:

                        loadInterstitialAd();

                        // One-time bonus: the share flag is set in the same save as a 50-coin
                        // credit, so later taps go straight to the share sheet. Example: flag
                        // false and coins "20" become flag true and "70".
                        if (!manager.getUser().isShare()) {
                            User currentUser = manager.getUser();
                            currentUser.setShare(true);
                            currentUser.setCoins(String.valueOf(Integer.valueOf(currentUser.getCoins()) + 50));
                            manager.setUser(currentUser);
                            text_coins.setText(currentUser.getCoins());
                        }
                        // The share sheet opens on every tap, whether or not the bonus was paid.
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.bradezo.ucnbc");
                        sharingIntent.setType("text/plain");
                        startActivity(sharingIntent);
                        break;
                    case 4:
                        // Both guide tiles open the same page and give no coins or ads.
                        Intent i0=new Intent(Intent.ACTION_VIEW);
                        i0.setData(Uri.parse("https://guides-site.example/"));
                        startActivity(i0);
                        break;
                    case 5:
                        Intent i1=new Intent(Intent.ACTION_VIEW);
                        i1.setData(Uri.parse("https://guides-site.example/"));
                        startActivity(i1);
                        break;
                    case 6:

                        loadInterstitialAd();

                        // Same one-time 50-coin pattern as share, keyed on the facebook flag;
                        // share and the four link tiles each have their own flag, so together they
                        // can pay 250 coins once.
                        if (!manager.getUser().isFacebook()) {
                            User currentUser = manager.getUser();
                            currentUser.setFacebook(true);
                            currentUser.setCoins(String.valueOf(Integer.valueOf(currentUser.getCoins()) + 50));
                            manager.setUser(currentUser);
                            text_coins.setText(currentUser.getCoins());
                        }
                         openBrowser("https://www.facebook.com/sample-page-000000");

                        break;
                    case 7:

                        loadInterstitialAd();

                        if (!manager.getUser().isInstagram()) {
                            User currentUser = manager.getUser();
                            currentUser.setInstagram(true);
                            currentUser.setCoins(String.valueOf(Integer.valueOf(currentUser.getCoins()) + 50));
                            manager.setUser(currentUser);
                            text_coins.setText(currentUser.getCoins());
                        }
                        openBrowser("https://instagram.com/sample_account");

                        break;
                    case 8:

                        loadInterstitialAd();


                        // Uses its own youtube flag, independent of the other link tiles.
                        if (!manager.getUser().isYoutube()) {
                            User currentUser = manager.getUser();
                            currentUser.setYoutube(true);
                            currentUser.setCoins(String.valueOf(Integer.valueOf(currentUser.getCoins()) + 50));
                            manager.setUser(currentUser);
                            text_coins.setText(currentUser.getCoins());
                        }
                        openBrowser("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID");

                        break;
                    case 9:

                        loadInterstitialAd();

                        if (!manager.getUser().isWebsite()) {
                            User currentUser = manager.getUser();
                            currentUser.setWebsite(true);
                            currentUser.setCoins(String.valueOf(Integer.valueOf(currentUser.getCoins()) + 50));
                            manager.setUser(currentUser);
                            text_coins.setText(currentUser.getCoins());
                        }
                        openBrowser("https://guides-site.example");

                        break;
                }

            }
        });
        // Attached only after the list is complete, so the grid first binds all ten tiles.
        recycler_View.setAdapter(recyclerAdapter);

        return view;
    }


    /**
     * Replaces progress with a new spinner dialog each time, closing the one before; dismissDialog
     * only ever closes the latest one.
     */
    public void showDialog() {
        if(progress != null) {
            progress.dismiss();
        }
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setProgress(0);
        progress.show();
    }

    /**
     * Closes whichever spinner showDialog last created; it expects showDialog to have run first,
     * because progress starts null.
     */
    public void dismissDialog()
    {
        progress.dismiss();
    }



    /**
     * Shows the spinner, then loads the rewarded video with a listener that closes the spinner on
     * its callbacks and shows the ad once it loads; only a completed viewing credits 5 coins.
     */
    private void showrewardVideoAd() {

        showDialog();
        // Set the ad listener
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                dismissDialog();
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dismissDialog();
                // Rewarded video ad is loaded and ready to be displayed
                showRewardedVideo();
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                dismissDialog();
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                dismissDialog();
                // Rewarded Video ad impression
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - give the reward
                dismissDialog();

                Log.d(TAG, "Rewarded video completed!");

                // Example: a stored balance of "30" becomes "35" after the video completes.
                User user = manager.getUser();
                user.setCoins(String.valueOf(Integer.valueOf(user.getCoins()) + 5));
                manager.setUser(user);
                text_coins.setText(user.getCoins());
            }

            @Override
            public void onRewardedVideoClosed() {
                dismissDialog();
                // The Rewarded Video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");
            }
        };

        // The load is asynchronous: this method returns with the spinner still visible, and the
        // listener handles everything after.
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());



    }

    /**
     * Does nothing when no ad has loaded yet.
     */
    public void showRewardedVideo() {
        // Check if ad is loaded and ready to be displayed
        if (!rewardedVideoAd.isAdLoaded()) {
            return;
        }
        // Show the ad
        rewardedVideoAd.show();
    }


    /**
     * Spinner-wrapped interstitial load that pays 5 coins; callers return immediately and the
     * listener finishes the work.
     */
    public void loadInterstitialAd_reward(){

        showDialog();

        // Each call replaces the field, so the listener keeps its own ad and releases it when done;
        // onDestroy releases the ad held here at that point.
        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        this.interstitialAd = interstitialAd;
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Releases the ad created by this call, captured as a local, not whatever the
                // field holds by then.
                interstitialAd.destroy();
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialAd.destroy();

                // On a failed load the spinner closes and no coins are credited.
                dismissDialog();

                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                dismissDialog();

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                // The 5 coins are credited when the ad loads, not when it is dismissed; for
                // example "12" becomes "17".
                User user = manager.getUser();
                user.setCoins(String.valueOf(Integer.valueOf(user.getCoins()) + 5));
                manager.setUser(user);
                text_coins.setText(user.getCoins());
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                dismissDialog();

                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Starts the asynchronous callbacks above; the spinner stays up until onAdLoaded or
        // onError closes it.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    /**
     * Same as loadInterstitialAd_reward without the spinner and without coins; it is
     * fire-and-forget, so callers continue immediately.
     */
    public void loadInterstitialAd(){

        InterstitialAd interstitialAd = new InterstitialAd(getActivity(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        this.interstitialAd = interstitialAd;
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroyed only after dismissal or an error, so an ad on screen is not released
                // while it is being displayed.
                interstitialAd.destroy();
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialAd.destroy();
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed


                if (interstitialAd.isAdLoaded()) {
                    // Shown as soon as it loads, which can be after the tile's own action (wheel,
                    // share sheet, browser) has already started.
                    interstitialAd.show();
                }

                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {

                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
    /**
     * Opens url with ACTION_VIEW so the system chooses the handling app; startActivity is called
     * on the fragment, so it must be attached to an activity.
     */
    public void openBrowser(String url){
        Intent i1=new Intent(Intent.ACTION_VIEW);
        i1.setData(Uri.parse(url));
        startActivity(i1);
    }
    @Override
    public void onDestroy() {
        // The null check covers a fragment where no ad was ever loaded; the latest ad is released
        // before the superclass teardown.
        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
