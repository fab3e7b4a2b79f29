/*
 * Shows the cached character list one entry at a time, with its text tile, picture tile and
 * translation, and plays the entry's sound each time it is shown. The left and right buttons move
 * a wrapping index through the list. Tapping the text replays the current character, tapping the
 * picture flips it to the translation, and the help button plays a hint sound.
 */
package com.TordeVan.SimplyChinese;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public class LearnActivity extends Activity implements
                                                View.OnClickListener
{
    private static final String TAG = "LearnActivity";

    // View in the layout
    private TileWidget mCharImage;
    private TileWidget mCharText;
    private ImageView mHelp;

    /**
     * Position in mCharInfo. onClick keeps it within 0 to size-1, so playChar can index the list
     * directly.
     */
    private int mCurrent = 0;

    private ChineseCharacter mCurrentChar;
    private ArrayList<ChineseCharacter> mCharInfo;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Standard call to set up the Activity.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.learn);

        // This is the same shared list the other activities use; it is never empty.
        mCharInfo = ChineseCharacter.getWorkingSets(this);

        ImageView leftButton = (ImageView)findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);

        ImageView rightButton = (ImageView)findViewById(R.id.rightButton);
        rightButton.setOnClickListener(this);

        mCharText = (TileWidget)findViewById(R.id.charText);
        mCharText.setOnClickListener(this);

        mCharImage = (TileWidget)findViewById(R.id.charImage);
        mCharImage.setOnClickListener(this);

        mHelp = (ImageView)findViewById(R.id.helpButton);
        mHelp.setOnClickListener(this);

        playChar(true);
    }

    @Override
    protected void onDestroy() {
        // Standard call to tear down this Activity.
        super.onDestroy();
    }

    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Refreshes the text tile, pops it and plays the character's sound through SoundManager on
     * every call. The picture, its translation and its fade animation are only reset when
     * animateImage is true, so a replay from tapping the text leaves a flipped picture as it is.
     */
    private void playChar(boolean animateImage)
    {
        mCurrentChar = mCharInfo.get(mCurrent);
        mCharText.setText(mCurrentChar.getText());

        if (animateImage) {
            mCharImage.setImage(mCurrentChar.getImageResource());
            mCharImage.setTranslation(getString(mCurrentChar.getTranslationResource()));
            mCharImage.alphaAnimation(this);
        }

        mCharText.popAnimation(this);

        SoundManager.PlaySoundResource(this, mCurrentChar.getSoundResource());
    }

    @Override
    public void onClick(View thisView) {
        int size = mCharInfo.size();
        if (thisView.getId() == R.id.leftButton)
        {
            --mCurrent;

            // Moving left from 0 wraps to the last entry, which is index 21 in a 22-entry list.
            if (mCurrent < 0)
            {
                mCurrent = size - 1;
            }

            playChar(true);
        }
        else if (thisView.getId() == R.id.rightButton)
        {
            ++mCurrent;

            // Moving right past the end wraps to 0: with 22 entries, 21 becomes 22, and 22 % 22 is
            // 0.
            if (mCurrent >= size)
            {
                mCurrent = mCurrent % size;
            }

            playChar(true);
        }
        else if (thisView.getId() == R.id.charText)
        {
            playChar(false);
        }
        else if (thisView.getId() == R.id.charImage)
        {
            mCharImage.translationFlip();
        }
        else if (thisView.getId() == R.id.helpButton)
        {
            SoundManager.PlaySoundResource(this, R.raw.ui_learn_hint);
        }
    }
}
