/*
 * Launch screen. On the first run it shows a four-page image guide with a radio-button indicator
 * and an open button on the last page. On later runs it goes straight to Login, showing the last
 * guide page as the content only the first time through. Sizes are computed as fractions of a
 * 720-pixel short side or a 1280-pixel long side, so layouts scale with the screen. Both flags are
 * stored in default preferences and each is cleared after its first use.
 */
package com.alnorex.weshare.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.ImageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Splash extends Activity {
	private static final String TAG = Splash.class.getSimpleName();

	/**
	 * Each row holds the header image and the content image for one page, in page order;
	 * createPage indexes it with 0 to 3.
	 */
	private static final int[][] pageImageIds = {
			{ R.drawable.guide_image_1, R.drawable.guide_image_text_1 },
			{ R.drawable.guide_image_2, R.drawable.guide_image_text_2 },
			{ R.drawable.guide_image_3, R.drawable.guide_image_text_3 },
			{ R.drawable.guide_image_4, R.drawable.guide_image_text_4 },
	};
	
	List<View> pages;
	ViewPager viewPager;
	RadioGroup indicatorGroup;

    private SharedPreferences prefs;
	private boolean isFirstLaunch;
	/**
	 * Read from "launch_destroy", which defaults to true and is set false after the first
	 * non-first launch.
	 */
	private boolean launchDestroyFlag;
	
	private int screenWidth;
	private int screenHeight;
	private int radioSize;
	private int radioBottomMargin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The key is missing on a fresh install, so the default true selects the guide.
		isFirstLaunch = prefs.getBoolean("launch_isfirst", true);
		launchDestroyFlag = prefs.getBoolean("launch_destroy", true);
		
		if (isFirstLaunch) {
			setContentView(R.layout.activity_splash);
			// Cleared right away, so even a guide left part-way is not shown again.
			prefs.edit().putBoolean("launch_isfirst", false).apply();
			// Must run before createPage, which reads screenHeight.
			initScreenSize();
			int screenMaxValue = Math.max(screenWidth, screenHeight);
			int screenMinValue = Math.min(screenWidth, screenHeight);
			// On a 1080x1920 screen: radioSize = 1080*24/720 = 36, marginRight = 30,
			// radioBottomMargin = 1920*100/1280 = 150.
			radioSize = screenMinValue * 24 / 720;
			int marginRight = screenMinValue * 20 / 720;
			radioBottomMargin = screenMaxValue * 100 / 1280;
			indicatorGroup = (RadioGroup) findViewById(R.id.splash_indicator_group);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorGroup.getLayoutParams();
			params.bottomMargin = radioBottomMargin;
			int indicatorSize = radioSize;
			// Expects the indicator group to hold four radio buttons, one per page; their layout
			// params are changed in place.
			for (int i = 0; i < 4; i++) {
				RadioButton radioButton = (RadioButton) indicatorGroup.getChildAt(i);
				RadioGroup.LayoutParams radioParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
				radioParams.width = radioParams.height = indicatorSize;
				// Only the first three buttons get a right margin, so the row has no trailing gap.
				if (i < 3) {
					radioParams.rightMargin = marginRight;
				}
			}
			indicatorGroup.setOnCheckedChangeListener(new SplashTabCheckListener(this));
			viewPager = (ViewPager)findViewById(R.id.splash_pager);
			pages = new ArrayList<>();
			// All four pages are built up front and kept in pages.
			for (int i = 0; i < 4; i++) {
				pages.add(createPage(i));
			}
			viewPager.setAdapter(new SplashPagerAdapter(this));
			viewPager.setOnPageChangeListener(new SplashPageChangeListener(this));
			screenMaxValue = Math.max(screenWidth, screenHeight);
			screenMinValue = Math.min(screenWidth, screenHeight);
			// These two values are the same as before, since the screen size has not changed.
			int buttonWidth = screenMinValue * 258 / 720;
			int buttonHeight = screenMaxValue * 70 / 1280;
			// Keeps the button above the indicator row. For example, 36 + 150*3/2 = 36 + 225 = 261
			// px on a 1080x1920 screen.
			int buttonMarginBottom = indicatorSize + radioBottomMargin * 3 / 2;
			// Only the last page gets the visible open button.
			Button experienceButton = (Button)pages.get(3).findViewById(R.id.splash_open_button);
			FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams)experienceButton.getLayoutParams();
			buttonParams.height = buttonHeight;
			buttonParams.width = buttonWidth;
			buttonParams.bottomMargin = buttonMarginBottom;
			experienceButton.setVisibility(View.VISIBLE);
			experienceButton.setOnClickListener(new SplashClickListener(this));
		} else {
			// Only the first launch after the guide sets this content, and it finishes at once
			// through goToLogin.
			if (launchDestroyFlag) {
				initScreenSize();
				setContentView(createPage(3));
				prefs.edit().putBoolean("launch_destroy", false).apply();
			}
			goToLogin();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	private void initScreenSize() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
	}
	
	private View createPage(int pageIndex) {
		// Multiplying before dividing keeps integer precision. On a 1920-pixel height, the top
		// padding is 180, the header 375 and the content 1312 px tall.
		int marginTop = screenHeight * 120 / 1280;
		
		int bmpNewHeight = screenHeight * 250 / 1280;
		Bitmap headerBitmapOriginal = BitmapFactory.decodeResource(getResources(), pageImageIds[pageIndex][0]);
		// Width keeps the source aspect ratio. For example, a 600x300 source scaled to height 375
		// gives 375*600/300 = 750.
		Bitmap headerBitmap = ImageUtils.scaleBitmap(headerBitmapOriginal, bmpNewHeight * headerBitmapOriginal.getWidth() / headerBitmapOriginal.getHeight(), bmpNewHeight);
		Bitmap contentBitmapOriginal = BitmapFactory.decodeResource(getResources(), pageImageIds[pageIndex][1]);
		int contentBitmapHeight = screenHeight * 875 / 1280;
		Bitmap contentBitmap = ImageUtils.scaleBitmap(contentBitmapOriginal, contentBitmapHeight * contentBitmapOriginal.getWidth() / contentBitmapOriginal.getHeight(), contentBitmapHeight);
		// Inflated with no parent, since each page is either handed to the pager or set as the
		// whole content view.
		View page = LayoutInflater.from(this).inflate(R.layout.fragment_splash_page, null);
		ImageView pageHeading = (ImageView)page.findViewById(R.id.splash_heading_image);
		pageHeading.setImageBitmap(headerBitmap);
		pageHeading.setPadding(0, marginTop, 0, 0);
		ImageView pageContent = (ImageView)page.findViewById(R.id.splash_content_image);
		pageContent.setImageBitmap(contentBitmap);
		return page;
	}
	
	final void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, Login.class);
		startActivity(intent);
		// Finishing removes Splash, so back from Login does not return here.
		finish();
	}

}
