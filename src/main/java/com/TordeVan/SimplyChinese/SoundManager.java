package com.TordeVan.SimplyChinese;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.Random;

//play appropriate feedback sound
class SoundManager {
	
	private static final String TAG = "SoundManager";
	
	/**
	 * One player serves all sounds, so starting a sound cuts off any clip still playing.
	 */
	private static MediaPlayer mMediaPlayer = null; //shared between all invocations

	private static int[] mCongrats = {
		R.raw.g8_beautiful,
		R.raw.g8_brill ,
		R.raw.g8_correct,
		R.raw.g8_excel,	
		R.raw.g8_fab,		
		R.raw.g8_good,		
		R.raw.g8_great,	
		R.raw.g8_impress,
		R.raw.g8_marv,	
		R.raw.g8_nice,	
		R.raw.g8_terrific,
		R.raw.g8_thatstheone,
		R.raw.g8_wonderful,
		R.raw.g8_yeah,
		R.raw.g8_yes,
		R.raw.g8_youdidit,
		R.raw.g8_yougot,
		R.raw.g8_youlearned
	};
	
	private static int[] mSorry = {
		R.raw.no_getit,
		R.raw.no_giveup,
		R.raw.no_keepon,
		R.raw.no_notthis,
		R.raw.no_thinkagain,
		R.raw.no_oh
	};

	/**
	 * Plays a sound given its resource ID. The caller is responsible for checking that the resID is valid
	 * @param context
	 */
	public static void PlaySoundResource(Context context,int resid) {
		
		try {
			if (mMediaPlayer == null) {
				mMediaPlayer= new MediaPlayer();
			}

			AssetFileDescriptor afd = context.getResources().openRawResourceFd(resid);
	        // Reset returns the reused player to idle; setDataSource is only allowed from that
	        // state.
	        mMediaPlayer.reset();
	        // The descriptor points into the package file, so the offset and length pick out just
	        // this resource.
	        mMediaPlayer.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
	        afd.close();
	        mMediaPlayer.prepare();
	        mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * plays a random congrat clip
	 * 
	 * @param context
	 */
	  public static void PlayCongrat(Context context) {
		  Random rand = new Random();
		  // Index runs 0 to length-1: 0..17 for the 18 congrat clips, 0..5 for the 6 sorry clips.
		  int dice=rand.nextInt(mCongrats.length);
		  SoundManager.PlaySoundResource(context,mCongrats[dice]);
		 }
	  
	  /**
	   * plays a random sorry clip
	   * 
	   * @param context
	   */
	  public static void PlaySorry(Context context) {
		  Random rand = new Random();
		  int dice=rand.nextInt(mSorry.length);
		  SoundManager.PlaySoundResource(context,mSorry[dice]);
		 }
	  
}  //SoundManager
