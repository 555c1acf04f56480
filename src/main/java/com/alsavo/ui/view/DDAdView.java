/*
 * A full-screen ad view that shows a centre-cropped image with a skip button in the top-right
 * corner. The caller sets the advert bean and the listener, then calls loadAd. If the ad is
 * enabled, loadAd loads the image and schedules the listener's finish after the bean's duration.
 * Otherwise it calls finish at once. The canFinishAd flag is shared by the timer, the click
 * handler and stopAdvertise, and it stops the timed finish once the image is clicked or the ad is
 * skipped.
 */
package com.alsavo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.bean.DDBaseAdvertBean;
import com.alsavo.image.DDFirstFadeInDisplay;
import com.alsavo.image.DDImageConfig;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.R;
import com.alsavo.ui.utils.DDScreenUtils;

public class DDAdView extends FrameLayout implements View.OnClickListener {

	private Context mContext;

	private DDBaseAdvertBean mAdvertBean;

	private ImageView adImage;

	private TextView adSkip;

	private AdDisplayListener mAdListener;

	/**
	 * Starts true and is set false by an image click or a skip, so the delayed runnable in loadAd
	 * no longer calls finish.
	 */
	private boolean canFinishAd = true;

	public DDAdView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		adImage = new ImageView(mContext);
		adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		adImage.setOnClickListener(this);
		addView(adImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// The skip button is 50 by 25 dip, set 20 dip in from the top and right edges.
		LayoutParams para = new LayoutParams(DDScreenUtils.toDip(50), DDScreenUtils.toDip(25));
		para.topMargin = DDScreenUtils.toDip(20);
		para.rightMargin = DDScreenUtils.toDip(20);
		para.gravity = Gravity.RIGHT | Gravity.TOP;
		adSkip = new TextView(mContext);
		adSkip.setBackgroundResource(R.drawable.welcome_ad_skip_selector);
		adSkip.setTextSize(16);
		adSkip.setTextColor(Color.WHITE);
		adSkip.setShadowLayer(1, 1, 0, Color.BLACK);
		adSkip.setGravity(Gravity.CENTER);
		adSkip.setText("跳过");
		adSkip.setOnClickListener(this);
		addView(adSkip, para);
	}

	public void loadAd() {
		if (adEnable()) {
			DDImageLoader.loadImage(mContext, mAdvertBean.image, adImage, new DDImageConfig(),
					DDFirstFadeInDisplay.getDefaultListener());
			if (mAdListener != null) {
				// The duration is in seconds, so a duration of 3 gives a 3000 ms delay. The flag
				// is read when the runnable runs, not when it is posted.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (canFinishAd) {
							mAdListener.finish();
						}
					}
				}, mAdvertBean.duration * 1000);
			}
		} else {
			if (mAdListener != null) {
				mAdListener.finish();
			}
		}
	}

	/**
	 * Enabled only when a bean is set, its image is non-empty, opened is not 0 and the current
	 * Unix seconds fall within startTime to endTime inclusive. For example, with startTime 100 and
	 * endTime 200, a time of 200 is still enabled.
	 */
	public boolean adEnable() {
		boolean enable = false;
		if (mAdvertBean != null && !TextUtils.isEmpty(mAdvertBean.image) && mAdvertBean.opened != 0) {
			long cur_time = System.currentTimeMillis() / 1000;
			if (cur_time >= mAdvertBean.startTime && cur_time <= mAdvertBean.endTime) {
				enable = true;
			}
		}
		return enable;
	}

	public DDBaseAdvertBean getAdvertBean() {
		return mAdvertBean;
	}

	public void setAdvertBean(DDBaseAdvertBean ad) {
		this.mAdvertBean = ad;
	}

	public void setAdListener(AdDisplayListener mAdListener) {
		this.mAdListener = mAdListener;
	}

	public interface AdDisplayListener {
		void clickAd(String link);

		void finish();
	}

	@Override
	public void onClick(View v) {
		if (v == adImage) {
			if (mAdvertBean != null && !TextUtils.isEmpty(mAdvertBean.link)) {
				if (mAdListener != null) {
					// After a click the timer no longer ends the ad, so the listener handling the
					// link decides what happens next.
					setCanFinishAd(false);
					mAdListener.clickAd(mAdvertBean.link);
				}
			}
		} else if (v == adSkip) {
			stopAdvertise();
		}
	}

	public void setVisiableAnimation(Animation animation) {
		setAnimation(animation);
	}

	public void setCanFinishAd(boolean canFinishAd) {
		this.canFinishAd = canFinishAd;
	}

	/**
	 * Clearing the flag first keeps the pending timer from calling finish a second time.
	 */
	public void stopAdvertise() {
		setCanFinishAd(false);
		mAdListener.finish();
	}
}
