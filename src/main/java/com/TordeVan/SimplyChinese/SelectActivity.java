/*
 * Runs a four-choice quiz: the prompt tile shows one character, and the player taps the answer
 * tile that matches it. onCreate reads the mode, wires up the tiles, plays a hint, and then calls
 * presentQuestion. presentQuestion draws four characters, picks one as the answer and stores its
 * view id in mAnswerViewID. onClick compares the tapped tile's id with that stored id; a correct
 * tap loads the next question.
 */
package com.TordeVan.SimplyChinese;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

public class SelectActivity extends Activity implements View.OnClickListener {
//SimplyChinese SelectChar/Picture. Choose the matching character based on either text/image ui/

	
	private static final String TAG = "SelectActivity";
	
	/**
	 * In SEL_CHAR_TYPE the prompt shows the picture and the tiles show text. Any other mode swaps
	 * this, with text on the prompt and pictures on the tiles.
	 */
	private static final int SEL_CHAR_TYPE = 0;
	private static final int SEL_PICTURE_TYPE = 1;
	
	private TileWidget mCharImage;
	private int mAnswerViewID;
	private ArrayList<TileWidget> mTiles = new ArrayList<TileWidget>();
	/**
	 * Index i links mViewIDs, mTiles and mCharList, so the answer index mChosen maps directly to a
	 * view id.
	 */
	private int mViewIDs[]= { R.id.char1, R.id.char2, R.id.char3, R.id.char4 };
	private ArrayList<ChineseCharacter> mCharList;
	private int mChosen;
	private static final int CHOICES = 4;
	/**
	 * Stays -1 when no extras are passed. Any value other than 0 then plays the picture hint and
	 * puts images on the tiles.
	 */
	private int mType=-1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String param = extras.getString("type");
			// The mode arrives as a string extra and is parsed to an int.
			mType=Integer.parseInt(param);
		}
		ChineseCharacter.getWorkingSets(this);
		
		for (int i=0; i<CHOICES; i++) {
			TileWidget tile=(TileWidget)findViewById(mViewIDs[i]);
			mTiles.add(tile);
			tile.setOnClickListener(this);
		}
		mCharImage=(TileWidget)findViewById(R.id.charImage);
		mCharImage.setOnClickListener(this);
		
		if (mType==SEL_CHAR_TYPE) {
			SoundManager.PlaySoundResource(this, R.raw.ui_select_char_hint);
		} else {		
			SoundManager.PlaySoundResource(this, R.raw.ui_select_picture_hint);
		}
		
		presentQuestion();
	}

	@Override
	public void onClick(View thisView) {
		int id=thisView.getId();
		// Tapping the prompt replays the chosen character's sound and does not count as an answer.
		if (id==R.id.charImage) { //play sound
			SoundManager.PlaySoundResource(this, mCharList.get(mChosen).getSoundResource());
			mCharImage.popAnimation(this);
			return;
		}
		// Ignores clicks from any view other than the four answer tiles.
		if (!(id==R.id.char1 || id==R.id.char2 || id==R.id.char3 || id==R.id.char4)) {
			return;
		}
		if (mAnswerViewID==id) {
			// congrats, move to next question
			SoundManager.PlayCongrat(this);			
			mCharImage.moveUpAnimation(this);				
			presentQuestion();
			return;
		}
		//wrong
		TileWidget tile=(TileWidget)thisView;
		tile.shakeAnimation(this);
		SoundManager.PlaySorry(this);
	}
	
	private void presentQuestion() {
	
		mCharList=ChineseCharacter.selectFromWorkingSets(CHOICES);
		Random rand=new Random();
		// Picks a value from 0 to 3. For example, 2 makes mCharList.get(2) the answer and
		// R.id.char3 the correct tile.
		mChosen=rand.nextInt(CHOICES);
		if (mType==SEL_CHAR_TYPE) {
			mCharImage.setImage(mCharList.get(mChosen).getImageResource());
		} else if (mType==SEL_PICTURE_TYPE){
			mCharImage.setText(mCharList.get(mChosen).getText());
		}
		
		mCharImage.moveDownAnimation(this);		
		mAnswerViewID=mViewIDs[mChosen];
		
		//populate the answer grids
		
		for (int i=0; i<CHOICES; i++) {
			TileWidget tile = mTiles.get(i);
			if (mType==SEL_CHAR_TYPE) {
				tile.setText(mCharList.get(i).getText());
			} else {
				tile.setImage(mCharList.get(i).getImageResource());
			}
			tile.alphaAnimation(this);
		}

	}

}
