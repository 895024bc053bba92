/*
 * Shows a sequence of full-screen splash images loaded from assets, then opens the launcher
 * activity named in IXAppConfigs and finishes. playSplash stacks two ImageViews in a FrameLayout,
 * with the cover on top and the back beneath. A Handler drives the cycle: each image stays up for
 * KEEP_SHOW_TIME, then the cover fades out to reveal the back. When the fade ends, the cover takes
 * the back's image and the previous bitmap is recycled. At most the shown image and the next one
 * are held in splashBitmapArray at a time.
 */
package com.ixbevan.pay.splash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ixbevan.pay.app.IXAppConfigs;

import java.io.IOException;
import java.io.InputStream;

/** 闪屏Activity,以最开始的时候调用 */


public class IXSplashActivity extends Activity
{
	/***************闪屏动画***************/
	private static final int HANDLER_START_ANIMATION = 0; //首次闪屏后开始动画的Handler
	private static final int HANDLER_SHOW_NEXT = 1;//动画结束后，开始显示下一张闪屏
	private static final int HANDLER_FINISH = 2;//闪屏显示结束
	/**
	 * Asset names are 1-based: index i of splashBitmapArray holds asset i+1, so the first splash
	 * is "ixbevan_splash1".
	 */
	public static final String IX_SPLASH_NAME = "ixbevan_splash%d";//Assets文件名
	private static final int ANIMATION_TIME = 500; //闪屏切换动画时长，毫秒
	private static final int KEEP_SHOW_TIME = 1800; //单个闪屏维持时长，毫秒
	/***************************/

	private FrameLayout rootLayout = null; //根布局
	private ImageView splashImageCover; //上层Splash ImageView
	private ImageView splashImageBack; //下层Splash ImageView
	private AlphaAnimation splashAnimation = null; //两张闪屏切换的动画
	/**
	 * Indexed by splash position; an entry is filled just before it is needed and set to null once
	 * recycled.
	 */
	private Bitmap[] splashBitmapArray = null;
	/**
	 * Array index of the image currently on the cover view.
	 */
	private int currentSplashNum = 0;
	private int splashBitmapCount = 0; //一共有多少张Bitmap


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playSplash(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * START_ANIMATION loads the next image into the back view and fades the cover. The fade's end
	 * posts SHOW_NEXT, which advances and posts either START_ANIMATION again or, on the last
	 * image, FINISH. With three splashes, index 0 shows and fades at 1800 ms, then index 1 goes on
	 * the cover and fades, then index 2 is shown; since 2+1 == 3, FINISH is scheduled.
	 */
	private Handler animationHandler = new Handler() { //动画播放的Handler
		public void handleMessage(Message msg) {
			//Activity已结束时不再处理
			if (IXSplashActivity.this.isFinishing() || ! Thread.currentThread().isAlive())
				return;

			switch (msg.what) {
				case HANDLER_START_ANIMATION: //首次闪屏结束后会调到这里
					if (splashImageBack != null)
					{
						// Loads asset number currentSplashNum + 2, which is the file for array
						// index currentSplashNum + 1.
						splashBitmapArray[currentSplashNum + 1] = getBitmapFromAssetsFile(currentSplashNum + 2);
						splashImageBack.setImageBitmap(splashBitmapArray[currentSplashNum + 1]); //设置下一张背景
					}
					splashImageCover.startAnimation(splashAnimation); //开始动画，闪屏开始跳转到
					break;

				case HANDLER_SHOW_NEXT: //动画结束，显示下一张闪屏
					int lastSplashNum = currentSplashNum;
					currentSplashNum++;
					if (splashImageCover != null)
					{
						// Every image after the first is stretched, whatever scale type the first
						// one used.
						splashImageCover.setScaleType(ScaleType.FIT_XY);
						splashImageCover.setImageBitmap(splashBitmapArray[currentSplashNum]);
					}

					if (currentSplashNum + 1 == splashBitmapCount) //如果这是最后一张图，停留一段时间后直接跳转
						animationHandler.sendEmptyMessageDelayed(HANDLER_FINISH, KEEP_SHOW_TIME);
					else //否则继续做动画
						animationHandler.sendEmptyMessageDelayed(HANDLER_START_ANIMATION, KEEP_SHOW_TIME);

					// The old bitmap is recycled only after the cover has switched to the new one,
					// and the back view already holds the new one too, so no view still shows it.
					if (splashBitmapArray[lastSplashNum] != null) //回收内存
					{
						splashBitmapArray[lastSplashNum].recycle();
						splashBitmapArray[lastSplashNum] = null;
					}
					break;

				case HANDLER_FINISH:
					startGameLauncherActivity(); //开始GameLauncherActivty
					break;
			}
		}
	};

	/** 从Assets文件夹中获取Splash的Resource Bitmap */
	private Bitmap getBitmapFromAssetsFile(int num)
	{
		// A missing or unreadable asset ends in a caught IOException and a null return, so the
		// view shows no image.
		Bitmap retBitmap = null;
		// For example, num 2 gives "ixbevan_splash2".
		String bitmapName = String.format(IX_SPLASH_NAME,num); //按照序号获取Splash

		AssetManager am = getResources().getAssets();
		InputStream is;
		try { //如果Assets文件夹中的文件存在
			is = am.open(bitmapName);
			if (is != null)
			{
				retBitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (IOException e) {}
		return retBitmap;
	}

	/** 创建Splash Image View */
	private ImageView createImageView(Context context, Bitmap bitmap, boolean isFront)
	{
		ImageView tempImageView = new ImageView(context);
		tempImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		tempImageView.setScaleType(isFront ? ScaleType.FIT_CENTER : ScaleType.FIT_XY); //如果是渠道闪屏，保持原有比例并设置背景颜色
		tempImageView.setBackgroundColor(isFront ? IXAppConfigs.getIxbevanChannelSplashBGColor() : Color.TRANSPARENT);
		tempImageView.setImageBitmap(bitmap);
		return tempImageView;
	}

	/** 准备闪屏View和动画等 */
	public void playSplash(Context context)
	{
		// The count is read from config only once; later calls reuse the stored value.
		if( splashBitmapCount == 0)splashBitmapCount = IXAppConfigs.getIxbevanSplashCount(); //获得需要显示的闪屏张数
		if (splashBitmapCount == 0) //如果没有闪屏，直接start GameLauncher
			startGameLauncherActivity();
		else {
			if (rootLayout == null) { //一个Activity只调用一次
				currentSplashNum = 0;
				splashAnimation = new AlphaAnimation(1.0f, 0.0f);
				splashAnimation.setDuration(ANIMATION_TIME);
				splashAnimation.setInterpolator(new AccelerateInterpolator()); //慢进快出
				splashAnimation.setAnimationListener(new AnimationListener() { //设置动画监听器
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// fillAfter is not set, so the cover is opaque again once the fade ends,
						// and SHOW_NEXT then replaces its image with the one the back view held.
						animationHandler.sendEmptyMessage(HANDLER_SHOW_NEXT);
					}
				});
				splashBitmapArray = new Bitmap[splashBitmapCount];
				rootLayout = new FrameLayout(context); //建立根布局
				rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				rootLayout.setBackgroundColor(Color.TRANSPARENT);
				if (splashBitmapCount > 1) //如果有不止1个闪屏
				{
					// splashBitmapArray[1] is still null here, so the back view starts empty until
					// HANDLER_START_ANIMATION loads asset 2.
					splashImageBack = createImageView(context, splashBitmapArray[1], false);
					rootLayout.addView(splashImageBack);
				}
				splashBitmapArray[0] = getBitmapFromAssetsFile(1);
				// Added after the back view, so it draws above it.
				splashImageCover = createImageView(context, splashBitmapArray[0], IXAppConfigs.getIxbevanIsChannelSplashFirst());
				rootLayout.addView(splashImageCover);
			}
			setContentView(rootLayout);

			// A single splash stays up for the full cycle, KEEP_SHOW_TIME + ANIMATION_TIME.
			if (splashBitmapCount == 1) //如果只有1个闪屏，多停留一段时间
				animationHandler.sendEmptyMessageDelayed(HANDLER_FINISH, KEEP_SHOW_TIME+ANIMATION_TIME);
			else
				animationHandler.sendEmptyMessageDelayed(HANDLER_START_ANIMATION, KEEP_SHOW_TIME);
		}
	}
	 
	/** 启动Launcher */
	private void startGameLauncherActivity() {
		Intent intent = new Intent();  
	       	intent.setComponent(new ComponentName(this, IXAppConfigs.getIxbevanGameLauncherActivityName()));
	       	startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing Back does not return to
		// it.
		this.finish();
	}
}
