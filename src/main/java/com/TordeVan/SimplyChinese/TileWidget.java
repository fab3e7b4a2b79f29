/*
 * A square tile that shows either text on a teal background or an image, with a toggleable
 * highlight border and short animations. It can also flip to a translation side. translationFlip
 * sets the state to BUSY and runs the first half-turn with FlipListener. When that ends, the
 * listener posts SwapViews, which swaps the content and runs the second half-turn with
 * FlipFinishListener. That listener flips the direction and sets the state back to READY. mText
 * and mImgID remember the front side so it can be rebuilt after a flip.
 */
package com.TordeVan.SimplyChinese;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TileWidget extends FrameLayout {

	private static final String TAG = "TileWidget";
	
	/**
	 * Holds the most recently loaded simple animation; each animation method replaces it.
	 */
	private Animation mAnim;
	private TextView mContent;
	private View mHilite;
	private int mImgID;
	private String mText;
	private String mTranslation;
	/**
	 * BUSY lasts from translationFlip until the second half-turn ends. Calls to translationFlip
	 * made in between are ignored.
	 */
	private FLIP_STATE mFlipState = FLIP_STATE.READY;
	/**
	 * True means the next flip shows the translation; false means it returns to the front.
	 */
	private boolean mFlipToTranslation=true; //flip from character to translation (not back), true
	
	private enum FLIP_STATE {
		READY,BUSY
	}
	
	public TileWidget(Context context) {
		super(context);	
		LayoutInflater.from(context).inflate(R.layout.tile_widget, this);
		LoadViews();
	}

	public TileWidget(Context context, AttributeSet attrs) {
		super(context, attrs);		
	    LayoutInflater inflater = LayoutInflater.from(context);
	    inflater.inflate(R.layout.tile_widget, this);
	    LoadViews();
	}

	private void LoadViews() {
		mContent=(TextView) findViewById(R.id.charOrImage);
		mHilite=findViewById(R.id.hiliteborder);
	}
	
	public void setText(String str) {
		mText=str;
		// The teal colour is stored as the image id so that flipping back restores the teal
		// background.
		mImgID=R.color.teal;
		mContent.setText(str);
		mContent.setShadowLayer(10, 0, 0, getResources().getColor(R.color.black));
		mContent.setBackgroundResource(R.color.teal);
	}
	
	public void setImage(int id) {
		mImgID=id;
		mText=" ";
		// A blank space clears old text so the background image shows; mText and mImgID are kept
		// to restore the front after a flip.
		mContent.setText(" ");
		mContent.setBackgroundResource(id);
	}

	/**
	 * Once this being called, it's a two-sided widget, each corresponding to
	 * character/image and translation
	 * 
	 * @param translation
	 */
	public void setTranslation(String translation) {
		mTranslation=translation;
		// Both sides share one TextView, so this size also applies to the front text after a flip.
		mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getResources().getInteger(R.integer.WidgetTranslateTextSize));
		// Resets the flip cycle so the next flip always goes to the translation first.
		mFlipToTranslation=true;
		mFlipState=FLIP_STATE.READY;
	}
	
	/**
	 * being hilited
	 */
	public void hilite() {
		mHilite.setVisibility(View.VISIBLE);
	}
	
	/**
	 * not being hilited
	 */
	public void dehilite() {
		mHilite.setVisibility(View.INVISIBLE);
	}
	
	// animations. only one may be used ata time
	/**
	 * pop animation
	 * @param context
	 */
	  public void popAnimation(Context context) {
		   mAnim=AnimationUtils.loadAnimation(context, R.anim.pop);
		   playAnimation();
		 }
	  
	  public void shakeAnimation(Context context) {
		   mAnim=AnimationUtils.loadAnimation(context, R.anim.shake);
		   playAnimation();
		 }
	  
	  public void alphaAnimation(Context context) {
		   mAnim=AnimationUtils.loadAnimation(context, R.anim.alpha);
		   playAnimation();
		 }
	  
	  public void moveUpAnimation(Context context) {
		   mAnim=AnimationUtils.loadAnimation(context, R.anim.moveup);
		   playAnimation();
		 }
	  
	  public void moveDownAnimation(Context context) {
		   mAnim=AnimationUtils.loadAnimation(context, R.anim.movedown);
		   playAnimation();
		 }
	  
	  private void playAnimation() {
		  	// Clearing the current animation and resetting this one makes a repeated tap replay it
		  	// from the start.
		  	clearAnimation();
			mAnim.reset();
		    startAnimation(mAnim);	  
	  }
	  
	 // animations end
	 
	 //overall, when flipping, two things happen -- rotation and the front/backside views are toggled
	 public void translationFlip() {
		// Only one flip runs at a time; a tap while BUSY does nothing.
		if (mFlipState == FLIP_STATE.READY) {
			mFlipState = FLIP_STATE.BUSY;
			if (mFlipToTranslation) {
				applyRotation(0, 90, false);
			}
			else {
				// The return flip starts from the far side, turning 360 to 270 so the tile rotates
				// back the other way.
				applyRotation(360, 270, false);
			}
		}
	}
	 
	 private void applyRotation(int start, int end, boolean reverse) {
		 	
			// The rotation centre comes from the current size, so calling this before layout gives
			// a centre of 0,0.
			final float centerX = getWidth() / 2.0f;
			final float centerY = getHeight() / 2.0f;

			// Create a new 3D rotation with the supplied parameter
			// The animation listener is used to trigger the sequence
			final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,centerX, centerY, 0f, true);
			rotation.setDuration(300);
			// Keeps the tile at the edge-on 90 or 270 angle until SwapViews starts the second
			// half.
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			rotation.setAnimationListener(new FlipListener());
			
			clearAnimation();
			rotation.reset();
			startAnimation(rotation);
		}
	 
	    private final class FlipListener implements Animation.AnimationListener {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.reset();
				// Posting the swap runs it after this callback returns, instead of changing
				// content and animation inside the listener.
				post(new SwapViews());
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		}
	    
	    private final class FlipFinishListener implements Animation.AnimationListener {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The direction toggles only after the second half ends, so SwapViews reads the
				// value it had when the flip began.
				mFlipToTranslation=!mFlipToTranslation;
				mFlipState = FLIP_STATE.READY;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		}
	    
	    private final class SwapViews implements Runnable {
			public SwapViews() {
			}

			@Override
			public void run() {
				final float centerX = getWidth() / 2.0f;
				final float centerY = getHeight() / 2.0f;
				
				Rotate3dAnimation rotation;
				if (mFlipToTranslation) {
					mContent.setText(mTranslation);
					mContent.setBackgroundResource(R.color.menuGreen);
					mContent.setTextColor(getResources().getColor(R.color.menuDarkGreen));

					// Completes the turn: 0 to 90 is followed by 270 to 360, so the translation
					// appears from the edge.
					rotation=new Rotate3dAnimation(270, 360, centerX, centerY, 0.0f, false);
				}
				else {
					// The front is rebuilt from the last text or image given to setText or setImage.
					mContent.setText(mText);
					// Matches the 360-to-270 first half with 90 to 0, leaving the front facing
					// forward again.
					mContent.setBackgroundResource(mImgID);
					rotation=new Rotate3dAnimation(90, 0, centerX, centerY, 0.0f, false);
				}
				rotation.setDuration(300);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				rotation.setAnimationListener(new FlipFinishListener());
				clearAnimation();
				rotation.reset();
				startAnimation(rotation);
			}
		}
}
