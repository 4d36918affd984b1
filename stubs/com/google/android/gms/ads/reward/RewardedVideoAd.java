// Stand-in for the Mobile Ads SDK's rewarded video ad: no ad network. A request is answered on
// the main thread, loaded unless fill is off (then it fails with no fill, code 3), and a loaded ad
// that is shown opens, starts, completes, rewards and closes at once.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	/** Whether requests get an ad; a test turns it off to see a failed load. */
	public static boolean fill = true;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores adUnitId and request, which the real SDK sends.
	 */
	public void loadAd(String adUnitId, AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = fill;
			if (loaded) listener.onRewardedVideoAdLoaded();
			else listener.onRewardedVideoAdFailedToLoad(3);
		});
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(new RewardItem() { });
		listener.onRewardedVideoAdClosed();
	}
}
