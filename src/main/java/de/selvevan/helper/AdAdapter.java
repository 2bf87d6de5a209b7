/*
 * Keeps one shared instance that loads two kinds of Ad Manager ads: a banner placed into a given
 * FrameLayout, and an interstitial loaded ahead of time and shown on demand. initAds builds a new
 * banner view on each call and swaps it into the container only once an ad has loaded, so the
 * container keeps its old content until then. initFullscreen and showFullscreen share the
 * interstitialAd field: a load stores it, a show uses and clears it, and a show with no ad loaded
 * only logs. initAdMob starts the SDK.
 */
package de.selvevan.helper;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

public class AdAdapter {
	
    /**
     * Banner and container from the latest initAds call; onAdLoaded reads these fields, not the
     * method arguments.
     */
    private AdManagerAdView adView;
    private FrameLayout adViewMainLayer;
    private WidgetScaler ws;
    private Activity ctx;
    private ImageView ivOwnBanner;
    private static AdAdapter instance;
	private Integer bannerZaehler = null;
	private int bannerid = 0;
	
	private boolean timerIsRunning = false;
	
	/**
	 * Set by a successful load, and cleared by a failed load or by showFullscreen.
	 */
	private AdManagerInterstitialAd interstitialAd;
	/**
	 * Built on the first initAds call and reused by every later banner load.
	 */
	private AdManagerAdRequest adRequest;

	private String packagename;

	/**
	 * Created on the first call; every caller after that gets the same instance and shares its
	 * fields.
	 */
	public static AdAdapter getInstance()
	{
		if (instance == null)
		{
			instance = new AdAdapter();
		}

		return instance;
	}

    public void initFullscreen(Activity caller)
    {
    	// A fresh request, separate from the adRequest field used for banners.
    	AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        	AdManagerInterstitialAd.load(caller, caller.getResources().getString(R.string.adbob_key_Fullscreen), adRequest, new AdManagerInterstitialAdLoadCallback() {
        	    @Override
        	    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
        	        AdAdapter.this.interstitialAd = interstitialAd;
        	    }

        	    @Override
        	    public void onAdFailedToLoad(LoadAdError loadAdError) {
        	        // A failed load also drops any earlier ad, so showFullscreen then only logs.
        	        AdAdapter.this.interstitialAd = null;
        	    }
        	});
    }
    
    public void showFullscreen(Activity caller)
    {
    	if (interstitialAd != null)
    	{
    		interstitialAd.show(caller);
    		// An interstitial shows once; the next one comes from the next initFullscreen.
    		interstitialAd = null;
    	}
    	else
    	{
    		Log.d("TAG", "The interstitial ad wasn't ready yet.");
    	}
    }
    
	public void initAds(Activity ctx, FrameLayout adViewMainLayer)
	{
		try
		{
			ws = WidgetScaler.getInstance(ctx);
			
			this.ctx = ctx;
			this.adViewMainLayer = adViewMainLayer;
	
			// Each call creates a new banner view and overwrites the fields, so this class keeps
			// no reference to the view from an earlier call.
			adView = new AdManagerAdView(ctx);
			
			adView.setAdUnitId(ctx.getResources().getString(R.string.admob_key));
			
			adView.setAdSizes(AdSize.BANNER);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			
			adView.setLayoutParams(layoutParams);
	
	         // Request for Ads
	         if (adRequest == null)
	         {
		         adRequest = new AdManagerAdRequest.Builder().build();
	         }
	
	         // Attach Ad Listener to adView to listen for ad loaded callback.
	         adView.setAdListener(new AdListener() {
	             @Override
	             public void onAdClicked()
	             {
	                 // Code to be executed when the user clicks on an ad.
	                 super.onAdClicked();
	             }
	
	             @Override
	             public void onAdClosed()
	             {
	                 // Code to be executed when the user is about to return
	                 // to the app after tapping on an ad.
	                 super.onAdClosed();
	             }
	
	             @Override
	             public void onAdFailedToLoad(LoadAdError adError)
	             {
	                 // Code to be executed when an ad request fails.
	                 super.onAdFailedToLoad(adError);
	             }
	
	             @Override
	             public void onAdLoaded()
	             {
	                 // Code to be executed when an ad finishes loading.
	                 super.onAdLoaded();
	                 try
	                 {
	                     // Runs asynchronously and uses whatever container and banner the fields
	                     // hold at that moment, so if initAds ran again before this load finished,
	                     // the newest pair is used. Clearing first leaves the banner as the only
	                     // child.
	                     AdAdapter.this.adViewMainLayer.removeAllViews();
	                     AdAdapter.this.adViewMainLayer.addView(AdAdapter.this.adView);
	                 }
	                 catch (Exception e)
	                 {
	                     Log.d("AdAdapter", "Error OnAdLoaded");
	                 }
	             }
	
	             @Override
	             public void onAdOpened()
	             {
	                 // Code to be executed when an ad opens an overlay that
	                 // covers the screen.
	                 super.onAdOpened();
	             }
	         });
	
	         //Render the ad
	         adView.loadAd(adRequest);
		}
		catch(Exception e)
		{
            // Setup errors are only logged, and the container keeps its current content.
            Log.d("AdAdapter", "Error Banner");
		}
     }
    
    public void initAdMob(Activity ctx)
        {
            // Starts the SDK; the completion callback does nothing.
            MobileAds.initialize(ctx, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
    }
    
}
