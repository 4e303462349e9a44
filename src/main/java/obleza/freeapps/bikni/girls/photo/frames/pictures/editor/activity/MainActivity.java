/*
 * Hosts the editor's fragments in one container, runs the toolbar, and drives four rewarded-video
 * ad networks and one interstitial network. A fragment calls showRewardedViewAd with a resource
 * code and a frame. The code and frame are kept in fields, and a confirmation dialog starts the
 * first ready provider. Whichever provider then reports a reward runs the same switch: it raises a
 * stored download count or marks a frame unlocked in shared preferences, then refreshes or
 * replaces mFragment. showAdmobInterstitialAd stores a flag that the interstitial's close handler
 * reads to choose the next fragment. Each provider requests a fresh ad after its current one is
 * used, expires or fails.
 */
package obleza.freeapps.bikni.girls.photo.frames.pictures.editor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.R;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.config.Configure;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.AppModeSelectionFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.EffectsFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.FrameSetFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MainFragment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkDisplayFregment;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.MyWorkFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.fragment.NormalAppFramesFragments;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.model.FramesModel;
import obleza.freeapps.bikni.girls.photo.frames.pictures.editor.util.Util;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener only for the toolbar menu icon; the two toolbar buttons get
 * their own anonymous listeners in initView.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The fragment that reward handlers, the back button and the no-ad Snackbar act on. It starts
     * null, and every reward case casts it to the fragment type that case expects, so it must
     * match the resource code in use when a reward arrives.
     */
    public Fragment mFragment = null;
    public HashMap<String, String> frameunlockmetadata;
    public HashMap<String, String> outerframeunlockmetadata;
    /**
     * Private preferences file named by MyPREFERENCES, opened in onCreate. It holds the two
     * download counters and the two unlock maps stored as JSON strings.
     */
    public SharedPreferences sharedpreferences;
    private ImageView iv_menu;
    /**
     * Frame passed to the last showRewardedViewAd call. Reward cases 1 to 3 read its id and app
     * id, so it must be non-null for those codes.
     */
    private FramesModel framesModelItem;
    public static final String MyPREFERENCES = "MyAppPref";
    public static final String FRAMEUNLOCK = "frameunlock";
    public static final String OUTERFRAMEUNLOCK = "outerframeunlock";
    /**
     * Resource code from the last showRewardedViewAd call. Every reward callback switches on it
     * after the ad ends: 0 and 2 raise a download count, 1 and 3 unlock a frame, and any other
     * value, such as 40 from the toolbar button, grants nothing.
     */
    private int resouceid;
    /**
     * Preference key for the download counter that reward code 0 increments; OUTERFRAMECOUNT below
     * is its counterpart for code 2.
     */
    public static final String FRAMECOUNT = "downloadframecount";
    public static final String OUTERFRAMECOUNT = "downloadouterframecount";
    /**
     * One editor shared by all reward handlers; each change is followed by commit, which writes
     * synchronously before the fragment reloads its frames.
     */
    public SharedPreferences.Editor edit;
    private MainFragment mainFragment;
    /**
     * Navigation choice for the next interstitial close, set by showAdmobInterstitialAd. The
     * initial -1 falls to the default branch in onAdClosed, so a close opens nothing.
     */
    private int _funcflag = -1;
    /**
     * File path handed to MyWorkDisplayFregment when the interstitial closes with flag 7 or 8;
     * only the two-argument showAdmobInterstitialAd sets it.
     */
    private String savedWorkFilePath = "";

    //admob
    public InterstitialAd admob_interstitialAd;
    /**
     * Current rewarded ad from the interstitial network's SDK. It is replaced by a freshly loading
     * instance after each close, failed show or failed load, so callers must read the field each
     * time instead of holding a reference.
     */
    public RewardedAd admobRewardedVideoAd;
    /**
     * Shared by every show of admobRewardedVideoAd, so replacing the ad object does not need a new
     * callback.
     */
    RewardedAdCallback admobRewardedadCallback;
    //end admob

    //adcolony
    private AdColonyInterstitial adColonyInterstitial;
    /**
     * Kept in a field so that onResume and the reward listener can request new ads with the same
     * fill handler.
     */
    private AdColonyInterstitialListener adColonyInterstitialListener;
    //end adcolony

    //applovin
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * These four listeners are built once per alloadRewardedVideo call and passed together to
     * incentivizedInterstitial.show.
     */
    AppLovinAdRewardListener adRewardListener;
    AppLovinAdVideoPlaybackListener adVideoPlaybackListener;
    AppLovinAdDisplayListener adDisplayListener;
    AppLovinAdClickListener adClickListener;
    //end applovin

    //Unity
    private String unityGameID = "";
    /**
     * Passed to UnityAds.initialize; false requests live ads.
     */
    private Boolean testMode = false;
    /**
     * Placement checked by UnityAds.isReady and shown by UnityAds.show; both calls must use the
     * same id.
     */
    private String placementId = "rewardedVideo";
    /**
     * Kept in a field so onDestroy can unregister the exact instance added in initView.
     */
    private IUnityAdsListener unityAdsListener;
    //end Unity

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The game id is read from resources before initView runs, because initView passes it to
        // UnityAds.initialize.
        super.onCreate(savedInstanceState);

        //Unity
        unityGameID = getString(R.string.unityid);

        // The layout must be set before initView looks up the toolbar views and before
        // openFragment targets the container.
        setContentView(R.layout.activity_main);
        // Subscribes this install to the messaging topic "global" so that messages sent to that
        // topic reach the app.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        // The preferences and the editor are created before initView, because reward handlers
        // registered there write through them.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        edit = sharedpreferences.edit();
        frameunlockmetadata = new HashMap<String, String>();
        outerframeunlockmetadata = new HashMap<String, String>();
        initView();
    }

    /**
     * Initializes every ad SDK, registers the reward handlers, wires the toolbar, and shows the
     * main fragment. It must run after the preferences are ready.
     */
    private void initView() {
        //Unity
        UnityAds.initialize(this, unityGameID, testMode);
        // Only the finish callback acts. COMPLETED grants the reward for resouceid, SKIPPED shows
        // a toast, and any other finish state does nothing.
        unityAdsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {
            }

            // Unity reports completion here instead of through a separate reward callback, so the
            // finish state decides whether the reward switch runs.
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                if (result == UnityAds.FinishState.COMPLETED) {

                    // The same four-case switch appears in every provider's reward callback. A
                    // change to the reward logic has to be made in all four copies to keep the
                    // providers consistent.
                    switch (resouceid) {
                        // Case 0 needs mFragment to be a NormalAppFramesFragments. Any other
                        // fragment there throws ClassCastException after the count is already
                        // committed.
                        case 0:
                            // When no count is stored, it starts at 14, so the first reward stores
                            // 15. Each later reward adds one more.
                            int framecount = sharedpreferences.getInt(FRAMECOUNT, 14);
                            edit.putInt(FRAMECOUNT, framecount + 1);
                            edit.commit();
                            ((NormalAppFramesFragments) mFragment).loadframes();
                            break;
                        // Case 1 unlocks a frame and then opens it for editing.
                        case 1:
                            // The update is skipped when no unlock map has been stored yet,
                            // because getString then hands back the same "" literal it was given.
                            String json = sharedpreferences.getString(FRAMEUNLOCK, "");
                            if (json != "") {
                                Type type = new TypeToken<HashMap<String, String>>() {
                                }.getType();
                                // The map is rebuilt from JSON with a TypeToken so Gson keeps the
                                // String-to-String value types.
                                HashMap<String, String> jsonmap = new Gson().fromJson(json, type);
                                // Sets this frame's entry to "0"; an existing entry for the same
                                // id is overwritten, so repeating the unlock is harmless.
                                jsonmap.put(framesModelItem.get_id(), "0");
                                String fnjson = new Gson().toJson(jsonmap);
                                edit.putString(FRAMEUNLOCK, fnjson);
                                edit.commit();
                                // FrameSetFragment receives the frame's app id and frame id as
                                // arguments and is pushed on top of mFragment.
                                FrameSetFragment frameSetFragment = new FrameSetFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("appid", framesModelItem.get_appid());
                                bundle.putString("frameid", framesModelItem.get_id());
                                frameSetFragment.setArguments(bundle);
                                Util.addNextFragment(MainActivity.this, frameSetFragment, mFragment, false);
                            }
                            break;
                        // Case 2 works like case 0 on the outer-frame counter, but it also loads
                        // the frame image into the EffectsFragment preview. mFragment must
                        // therefore be an EffectsFragment.
                        case 2:
                            int outerframe = sharedpreferences.getInt(OUTERFRAMECOUNT, 14);
                            edit.putInt(OUTERFRAMECOUNT, outerframe + 1);
                            edit.commit();
                            // The image address is SERVER_IMAGE_OUTERFRAMES + app id + "/frame/" +
                            // id + ".png". For example, app id "a1" and id "f7" give the base
                            // followed by "a1/frame/f7.png". fit scales the image to the view, and
                            // the placeholder shows until the load completes.
                            Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                    .fit().placeholder(R.drawable.progress_animated)
                                    .into(((EffectsFragment) mFragment).iv_outerframe);
                            ((EffectsFragment) mFragment).loadframes();
                            break;
                        // Case 3 unlocks an outer frame in the OUTERFRAMEUNLOCK map the way case 1
                        // does, then shows it in the EffectsFragment like case 2 instead of
                        // opening a new fragment.
                        case 3:
                            String json1 = sharedpreferences.getString(OUTERFRAMEUNLOCK, "");
                            if (json1 != "") {
                                Type type = new TypeToken<HashMap<String, String>>() {
                                }.getType();
                                HashMap<String, String> jsonmap = new Gson().fromJson(json1, type);
                                jsonmap.put(framesModelItem.get_id(), "0");
                                String fnjson = new Gson().toJson(jsonmap);
                                edit.putString(OUTERFRAMEUNLOCK, fnjson);
                                edit.commit();
                                Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                        .fit().placeholder(R.drawable.progress_animated)
                                        .into(((EffectsFragment) mFragment).iv_outerframe);
                                ((EffectsFragment) mFragment).loadframes();
                            }
                            break;
                    }
                } else if (result == UnityAds.FinishState.SKIPPED) {
                    Toast.makeText(MainActivity.this, getString(R.string.watchcompletevideoad), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        };
        // initView runs only from onCreate, so one Unity listener is added for each activity
        // creation, and onDestroy removes it again.
        UnityAds.addListener(unityAdsListener);
        //end Unity

        //applovin
        AppLovinSdk.initializeSdk(this);
        //end applovin

        //admob
        MobileAds.initialize(this);
        // Starts loading the first interstitial; its listener reloads after every failure and
        // close, so one is normally pending or ready.
        admobLoadInterstitialAd();
        //end admob

        //adcolony
        acloadRewardedVideo();
        // adcolony end

        //applovin
        alloadRewardedVideo();
        //applovin
        admobRewardedadCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
            }

            // The used ad object cannot be shown again, so a new one is created and loaded at
            // once. showRewardedViewAd then finds a loaded ad next time.
            @Override
            public void onRewardedAdClosed() {
                // Ad closed.
                admobRewardedVideoAd = createAndLoadAdmobRewardedAd();
            }

            // Grants the same rewards as the Unity handler, driven by resouceid and
            // framesModelItem from the last showRewardedViewAd call.
            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // User earned reward.
                switch (resouceid) {
                    case 0:
                        int framecount = sharedpreferences.getInt(FRAMECOUNT, 14);
                        edit.putInt(FRAMECOUNT, framecount + 1);
                        edit.commit();
                        ((NormalAppFramesFragments) mFragment).loadframes();
                        break;
                    case 1:
                        String json = sharedpreferences.getString(FRAMEUNLOCK, "");
                        if (json != "") {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> jsonmap = new Gson().fromJson(json, type);
                            jsonmap.put(framesModelItem.get_id(), "0");
                            String fnjson = new Gson().toJson(jsonmap);
                            edit.putString(FRAMEUNLOCK, fnjson);
                            edit.commit();
                            FrameSetFragment frameSetFragment = new FrameSetFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("appid", framesModelItem.get_appid());
                            bundle.putString("frameid", framesModelItem.get_id());
                            frameSetFragment.setArguments(bundle);
                            Util.addNextFragment(MainActivity.this, frameSetFragment, mFragment, false);
                        }
                        break;
                    case 2:
                        int outerframe = sharedpreferences.getInt(OUTERFRAMECOUNT, 14);
                        edit.putInt(OUTERFRAMECOUNT, outerframe + 1);
                        edit.commit();
                        Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                .fit().placeholder(R.drawable.progress_animated)
                                .into(((EffectsFragment) mFragment).iv_outerframe);
                        ((EffectsFragment) mFragment).loadframes();
                        break;
                    case 3:
                        String json1 = sharedpreferences.getString(OUTERFRAMEUNLOCK, "");
                        if (json1 != "") {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> jsonmap = new Gson().fromJson(json1, type);
                            jsonmap.put(framesModelItem.get_id(), "0");
                            String fnjson = new Gson().toJson(jsonmap);
                            edit.putString(OUTERFRAMEUNLOCK, fnjson);
                            edit.commit();
                            Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                    .fit().placeholder(R.drawable.progress_animated)
                                    .into(((EffectsFragment) mFragment).iv_outerframe);
                            ((EffectsFragment) mFragment).loadframes();
                        }
                        break;
                }
            }

            // A failed show also replaces the ad, so a broken instance is not offered again.
            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Ad failed to display.
                admobRewardedVideoAd = createAndLoadAdmobRewardedAd();
            }
        };
        // The first rewarded ad is loaded here with a local callback. Later instances come from
        // createAndLoadAdmobRewardedAd, which sets up the same retry.
        admobRewardedVideoAd = new RewardedAd(this, getString(R.string.admob_rewarded));

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            // On failure the field is replaced by a new ad that starts its own load. Each failed
            // load starts another one.
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                admobRewardedVideoAd = createAndLoadAdmobRewardedAd();
            }
        };
        // isLoaded on this object stays false until this load completes, so showRewardedViewAd
        // skips the provider until then.
        admobRewardedVideoAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // The menu icon is handled by this activity's onClick, which acts as the toolbar back
        // button.
        iv_menu = findViewById(R.id.iv_menu);
        iv_menu.setOnClickListener(this);

        // These two buttons are never visible together; setUpToolbar shows exactly one of them.
        btn_main_bar_earnmoney = findViewById(R.id.btn_main_bar_earnmoney);
        btn_main_bar_earnmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, policyactivity.class);
                startActivity(i);
            }
        });
        btn_main_bar_watchvideo = findViewById(R.id.btn_main_bar_watchvideo);
        btn_main_bar_watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 40 shows the generic prompt, and no reward case matches it, so watching
                // grants nothing and the null frame is never read.
                showRewardedViewAd(40, null);
            }
        });

        // The main fragment is kept in a field because interstitial flags 2 and 5 push their
        // screens on top of it.
        mainFragment = new MainFragment();
        openFragment(mainFragment);
    }

    /**
     * Creates a new interstitial and starts its load. It calls itself again after a failed load
     * and after each close, so a fresh ad follows every use.
     */
    private void admobLoadInterstitialAd() {
        // A new InterstitialAd object is built on every call, so the field always points to the
        // newest one.
        admob_interstitialAd = new InterstitialAd(this);
        admob_interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // The load starts before the listener is attached in the next statement.
        admob_interstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdClosed reads _funcflag at close time, so the screen it opens is the one chosen by
        // the latest showAdmobInterstitialAd call.
        admob_interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            // A failed load starts a whole new interstitial, and it repeats each time a load
            // fails.
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                admobLoadInterstitialAd();
            }

            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            // Reloads first, so a new ad is loading while the chosen fragment is pushed.
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                admobLoadInterstitialAd();
                // The flag set in showAdmobInterstitialAd picks the screen to open once the
                // interstitial closes. Flags 2 and 5 leave mainFragment. Flags 4, 6, 7 and 8 leave
                // mFragment. Any other value, including the initial -1, opens nothing.
                switch (_funcflag) {
                    case 2:
                        AppModeSelectionFragment appModeSelectionFrag = new AppModeSelectionFragment();
                        Util.addNextFragment(MainActivity.this, appModeSelectionFrag, mainFragment, false);
                        break;
                    case 4:
                        EffectsFragment effectsFragment = new EffectsFragment();
                        Util.addNextFragment(MainActivity.this, effectsFragment, mFragment, false);
                        break;
                    case 5:
                        MyWorkFramesFragments myWorkFramesFragments = new MyWorkFramesFragments();
                        Util.addNextFragment(MainActivity.this, myWorkFramesFragments, mainFragment, false);
                        break;
                    case 6:
                        NormalAppFramesFragments framesFragments = new NormalAppFramesFragments();
                        Util.addNextFragment(MainActivity.this, framesFragments, mFragment, false);
                        break;
                    case 7:
                        MyWorkDisplayFregment myWorkDisplayFregment = new MyWorkDisplayFregment();
                        Bundle bundle = new Bundle();
                        bundle.putString("filepath", savedWorkFilePath);
                        bundle.putString("ref", "EffectsFragment");
                        myWorkDisplayFregment.setArguments(bundle);
                        Util.addNextFragment(MainActivity.this, myWorkDisplayFregment, mFragment, false);
                        break;
                    case 8:
                        MyWorkDisplayFregment myWorkDisplayFregment2 = new MyWorkDisplayFregment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("filepath", savedWorkFilePath);
                        bundle2.putString("ref", "MyWork");
                        myWorkDisplayFregment2.setArguments(bundle2);
                        Util.addNextFragment(MainActivity.this, myWorkDisplayFregment2, mFragment, false);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a new rewarded ad and starts loading it. Failed loads replace the activity field with
     * another new ad, so the returned object can be superseded before it finishes loading.
     */
    public RewardedAd createAndLoadAdmobRewardedAd() {
        RewardedAd admobrewardedAd = new RewardedAd(this, getString(R.string.admob_rewarded));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            // The failure handler writes the field directly rather than the local ad, so callers
            // always see the latest attempt.
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                admobRewardedVideoAd = createAndLoadAdmobRewardedAd();
            }
        };
        // Returns the ad while it is still loading; isLoaded guards its use in showRewardedViewAd.
        admobrewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return admobrewardedAd;
    }

    /**
     * Configures AdColony, installs the fill and reward listeners, and requests the first rewarded
     * interstitial for the configured zone.
     */
    public void acloadRewardedVideo() {
        // setKeepScreenOn keeps the display awake during playback; test mode is off.
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true)
                .setTestModeEnabled(false);
        AdColony.configure(this, appOptions, getString(R.string.adcolonyappid), getString(R.string.adcolonyzoneid));
        // A filled request stores the ad in adColonyInterstitial, and showRewardedViewAd checks
        // that field first.
        adColonyInterstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adcolonyinterstitial) {
                // A new fill replaces any earlier ad, so only the latest one is ever shown.
                adColonyInterstitial = adcolonyinterstitial;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
            }

            // Requests a replacement when the held ad is about to expire, passing this same
            // listener.
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                AdColony.requestInterstitial(getString(R.string.adcolonyzoneid), this);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
            }
        };
        // The reward listener is global to AdColony, not tied to one ad, so it serves every ad
        // shown from this zone.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                // Uses the same reward switch as the other providers; mFragment and
                // framesModelItem must match resouceid, as described above.
                switch (resouceid) {
                    case 0:
                        int framecount = sharedpreferences.getInt(FRAMECOUNT, 14);
                        edit.putInt(FRAMECOUNT, framecount + 1);
                        edit.commit();
                        ((NormalAppFramesFragments) mFragment).loadframes();
                        break;
                    case 1:
                        String json = sharedpreferences.getString(FRAMEUNLOCK, "");
                        if (json != "") {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> jsonmap = new Gson().fromJson(json, type);
                            jsonmap.put(framesModelItem.get_id(), "0");
                            String fnjson = new Gson().toJson(jsonmap);
                            edit.putString(FRAMEUNLOCK, fnjson);
                            edit.commit();
                            FrameSetFragment frameSetFragment = new FrameSetFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("appid", framesModelItem.get_appid());
                            bundle.putString("frameid", framesModelItem.get_id());
                            frameSetFragment.setArguments(bundle);
                            Util.addNextFragment(MainActivity.this, frameSetFragment, mFragment, false);
                        }
                        break;
                    case 2:
                        int outerframe = sharedpreferences.getInt(OUTERFRAMECOUNT, 14);
                        edit.putInt(OUTERFRAMECOUNT, outerframe + 1);
                        edit.commit();
                        Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                .fit().placeholder(R.drawable.progress_animated)
                                .into(((EffectsFragment) mFragment).iv_outerframe);
                        ((EffectsFragment) mFragment).loadframes();
                        break;
                    case 3:
                        String json1 = sharedpreferences.getString(OUTERFRAMEUNLOCK, "");
                        if (json1 != "") {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> jsonmap = new Gson().fromJson(json1, type);
                            jsonmap.put(framesModelItem.get_id(), "0");
                            String fnjson = new Gson().toJson(jsonmap);
                            edit.putString(OUTERFRAMEUNLOCK, fnjson);
                            edit.commit();
                            Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                    .fit().placeholder(R.drawable.progress_animated)
                                    .into(((EffectsFragment) mFragment).iv_outerframe);
                            ((EffectsFragment) mFragment).loadframes();
                        }
                        break;
                }
                // Requests the next ad after the reward, because a shown AdColony ad cannot be
                // shown again.
                AdColony.requestInterstitial(getString(R.string.adcolonyzoneid), adColonyInterstitialListener);
            }
        });
        // The first request of this activity; onResume requests again only when no usable ad is
        // held.
        AdColony.requestInterstitial(getString(R.string.adcolonyzoneid), adColonyInterstitialListener);
    }

    /**
     * Creates the AppLovin rewarded interstitial and its listeners, then preloads an ad. It is
     * called again after a reward, a decline, some validation failures and a failed preload.
     */
    public void alloadRewardedVideo() {
        // Each call replaces incentivizedInterstitial with a new instance for the configured zone.
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(getString(R.string.applovinrewardedzoneid), AppLovinSdk.getInstance(this));
        // Only a verified reward grants anything; over-quota and rejected results do nothing and
        // do not preload again.
        adRewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd ad, Map response) {
                // Same reward switch as the other providers, using the stored resouceid and
                // framesModelItem.
                switch (resouceid) {
                    case 0:
                        int framecount = sharedpreferences.getInt(FRAMECOUNT, 14);
                        edit.putInt(FRAMECOUNT, framecount + 1);
                        edit.commit();
                        ((NormalAppFramesFragments) mFragment).loadframes();
                        break;
                    case 1:
                        String json = sharedpreferences.getString(FRAMEUNLOCK, "");
                        if (json != "") {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> jsonmap = new Gson().fromJson(json, type);
                            jsonmap.put(framesModelItem.get_id(), "0");
                            String fnjson = new Gson().toJson(jsonmap);
                            edit.putString(FRAMEUNLOCK, fnjson);
                            edit.commit();
                            FrameSetFragment frameSetFragment = new FrameSetFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("appid", framesModelItem.get_appid());
                            bundle.putString("frameid", framesModelItem.get_id());
                            frameSetFragment.setArguments(bundle);
                            Util.addNextFragment(MainActivity.this, frameSetFragment, mFragment, false);
                        }
                        break;
                    case 2:
                        int outerframe = sharedpreferences.getInt(OUTERFRAMECOUNT, 14);
                        edit.putInt(OUTERFRAMECOUNT, outerframe + 1);
                        edit.commit();
                        Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                .fit().placeholder(R.drawable.progress_animated)
                                .into(((EffectsFragment) mFragment).iv_outerframe);
                        ((EffectsFragment) mFragment).loadframes();
                        break;
                    case 3:
                        String json1 = sharedpreferences.getString(OUTERFRAMEUNLOCK, "");
                        if (json1 != "") {
                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> jsonmap = new Gson().fromJson(json1, type);
                            jsonmap.put(framesModelItem.get_id(), "0");
                            String fnjson = new Gson().toJson(jsonmap);
                            edit.putString(OUTERFRAMEUNLOCK, fnjson);
                            edit.commit();
                            Picasso.get().load(Configure.SERVER_IMAGE_OUTERFRAMES + framesModelItem.get_appid() + "/frame/" + framesModelItem.get_id() + ".png")
                                    .fit().placeholder(R.drawable.progress_animated)
                                    .into(((EffectsFragment) mFragment).iv_outerframe);
                            ((EffectsFragment) mFragment).loadframes();
                        }
                        break;
                }
                // Rebuilds and preloads after the reward so the next request finds an ad ready.
                alloadRewardedVideo();
            }

            @Override
            public void userOverQuota(AppLovinAd ad, Map response) {
            }

            @Override
            public void userRewardRejected(AppLovinAd ad, Map response) {
            }

            // Only response codes -600, -500 and -400 trigger a new preload; any other code leaves
            // the current instance unchanged.
            @Override
            public void validationRequestFailed(AppLovinAd ad, int responseCode) {
                if (responseCode == -600) {
                    alloadRewardedVideo();
                } else if (responseCode == -500 || responseCode == -400) {
                    alloadRewardedVideo();
                }
            }

            // A decline still uses up the ad, so a new one is preloaded.
            @Override
            public void userDeclinedToViewAd(AppLovinAd ad) {
                alloadRewardedVideo();
            }
        };
        adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad) {
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            }
        };

        adDisplayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
            }

            @Override
            public void adHidden(AppLovinAd ad) {
            }
        };

        adClickListener = new AppLovinAdClickListener() {

            @Override
            public void adClicked(AppLovinAd ad) {
            }
        };
        // isAdReadyToDisplay stays false until this preload succeeds.
        incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
            }

            // A failed preload calls alloadRewardedVideo again, building a fresh instance each
            // time it fails.
            @Override
            public void failedToReceiveAd(int errorCode) {
                alloadRewardedVideo();
            }
        });
    }

    /**
     * Records where to navigate and shows the interstitial if one is loaded. Navigation happens
     * only in onAdClosed, so when no ad is loaded this call opens no screen.
     */
    public void showAdmobInterstitialAd(int funcFlag) {
        this._funcflag = funcFlag;
        // The flag is stored even when the ad is not ready, so it applies to the next close of a
        // later interstitial.
        if (admob_interstitialAd.isLoaded()) {
            admob_interstitialAd.show();
        }
    }

    /**
     * Same as the one-argument form, but it also stores the file path used by flags 7 and 8.
     */
    public void showAdmobInterstitialAd(int funcFlag, String savedWorkFilePath) {
        this._funcflag = funcFlag;
        this.savedWorkFilePath = savedWorkFilePath;
        if (admob_interstitialAd.isLoaded()) {
            admob_interstitialAd.show();
        }
    }

    private AppCompatButton btn_main_bar_earnmoney, btn_main_bar_watchvideo;

    /**
     * Stores the resource code and frame for the reward callbacks, then asks the user to confirm
     * the first provider with a ready ad. The order is AdColony, AppLovin, AdMob and then Unity;
     * if none is ready, an indefinite Snackbar appears on mFragment's view.
     */
    public void showRewardedViewAd(int resourcedid, FramesModel frameModel) {
        // Stored before any dialog appears, so a later call overwrites the code and frame that a
        // pending reward will use.
        this.resouceid = resourcedid;
        this.framesModelItem = frameModel;
        String msg = "";
        // Picks the prompt text only. A code outside the listed cases leaves msg empty, and the
        // dialog still shows.
        switch (resourcedid) {
            case 0:
                msg = getString(R.string.watchvideoaddownloadframe);
                break;
            case 1:
                msg = getString(R.string.watchvideoadunlockframe);
                break;
            case 2:
                msg = getString(R.string.watchvideoaddownloadframe);
                break;
            case 3:
                msg = getString(R.string.watchvideoadunlockframe);
                break;
            // Code 40 comes from the toolbar button, and it is the only code with no reward case.
            case 40:
                msg = getString(R.string.watchvideoad);
                break;
        }
        // An expired AdColony ad is skipped, and the chain moves on to AppLovin.
        if (adColonyInterstitial != null && !adColonyInterstitial.isExpired()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setMessage(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // No reward handling happens here; it runs later in the global AdColony reward
                    // listener.
                    adColonyInterstitial.show();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create().show();
        } else if (incentivizedInterstitial.isAdReadyToDisplay()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setMessage(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    incentivizedInterstitial.show(MainActivity.this, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create().show();
        } else if (admobRewardedVideoAd.isLoaded()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setMessage(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    admobRewardedVideoAd.show(MainActivity.this, admobRewardedadCallback);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create().show();
        } else if (UnityAds.isReady(placementId)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(false);
            alert.setMessage(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UnityAds.show(MainActivity.this, placementId);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).create().show();
        } else {
            // mFragment must be non-null here and attached to a view, because Snackbar.make needs
            // a view to find its parent layout.
            View parentLayout = mFragment.getView();
            Snackbar.make(parentLayout, getString(R.string.videoadloadingmsg), Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    /**
     * Switches the toolbar between its states. The first flag shows or clears the back icon, and
     * the second shows the watch-video button in place of the other button.
     */
    public void setUpToolbar(boolean backeButton, boolean showadicon) {
        // Resource id 0 clears the image, so the menu icon shows nothing when there is no back
        // action.
        iv_menu.setImageResource(backeButton ? R.drawable.back : 0);
        // The two buttons take opposite visibility, so exactly one is visible after each call.
        btn_main_bar_watchvideo.setVisibility(showadicon ? View.VISIBLE : View.GONE);
        btn_main_bar_earnmoney.setVisibility(showadicon ? View.GONE : View.VISIBLE);
    }

    /**
     * Replaces the container's content without adding to the back stack, so the fragment it shows
     * becomes the root that back navigation returns to.
     */
    private void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tags the fragment with its simple class name so it can be found by that tag.
        transaction.replace(R.id.flcontainer, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Handles only the menu icon, which acts as the toolbar back button.
     */
    @Override
    public void onClick(View v) {
        if (v == iv_menu) {
            // With an empty back stack the icon does nothing, so the root fragment is never popped
            // from here.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (mFragment != null) {
                    // The display fragment is recognized by its simple class name, so renaming
                    // that class changes which branch runs.
                    if (mFragment.getClass().getSimpleName().equals("MyWorkDisplayFregment")) {
                        if (((MyWorkDisplayFregment) mFragment).refClassName.equals("EffectsFragment")) {
                            // When the display was reached from the effects screen, the activity
                            // relaunches itself with its own intent and finishes. onCreate then
                            // rebuilds everything with the main fragment on top.
                            startActivity(getIntent());
                            finish();
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        // Any other fragment is removed by popping one back-stack entry.
                        getSupportFragmentManager().popBackStack();
                    }
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }
    }

    /**
     * Back behaviour depends on mFragment. A null value means no fragment has been recorded, so a
     * confirmation dialog offers sharing before the activity leaves.
     */
    @Override
    public void onBackPressed() {
        // A non-null mFragment uses normal back handling, except for the display fragment case
        // below.
        if (mFragment != null) {
            // Same check as in onClick: display screens opened from the effects screen restart the
            // activity rather than popping.
            if (mFragment.getClass().getSimpleName().equals("MyWorkDisplayFregment")) {
                if (((MyWorkDisplayFregment) mFragment).refClassName.equals("EffectsFragment")) {
                    // Relaunching and finishing discards the whole fragment stack of the current
                    // instance.
                    startActivity(getIntent());
                    finish();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            // Both buttons end in the default back action, so the dialog delays leaving but never
            // prevents it.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(getString(R.string.please_confirm));
            builder.setMessage(getString(R.string.likeeffort));
            builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The share intent starts only when Util.isOnline reports a connection; the
                    // back action runs either way.
                    if (Util.isOnline(MainActivity.this, false)) {
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.givealook) + " at: https://play.google.com/store/apps/details?id=obleza.freeapps.bikni.girls.photo.frames.pictures.editor");
                        share.setType("text/plain");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(share);
                    }
                    // Inside the anonymous listener, MainActivity.super reaches the inherited back
                    // handling and skips this override, so the dialog does not reopen.
                    MainActivity.super.onBackPressed();
                }
            });
            builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing no leaves at once, without sharing.
                    MainActivity.super.onBackPressed();
                }
            });
            builder.show();
        }
    }

    /**
     * Each return to the activity makes sure an AdColony ad is available or being requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A held ad that has not expired is kept, so resuming does not throw away a usable ad.
        if (adColonyInterstitial == null || adColonyInterstitial.isExpired()) {
            AdColony.requestInterstitial(getString(R.string.adcolonyzoneid), adColonyInterstitialListener);
        }
    }

    /**
     * Unregisters the Unity listener before the activity is destroyed. Otherwise a later finish
     * event could still call this instance's reward handler.
     */
    @Override
    protected void onDestroy() {
        // This removes the exact instance added in initView, which is why that instance is kept in
        // a field.
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }
}
