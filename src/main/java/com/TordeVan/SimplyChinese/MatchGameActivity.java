/*
 * Runs a matching game on eight tiles. Four random characters from the shared working list each
 * appear once as text and once as a picture, placed at random, and the player clears a pair by
 * tapping one tile and then its partner. Each tile's view id maps to a TileInfo whose buddy field
 * holds the partner's view id, and mWaitingTile remembers the first tap. Once all eight tiles are
 * cleared, a random reward picture replaces the board until it is tapped or 2.5 seconds pass; the
 * tiles are then shown again and dealt anew.
 */
package com.TordeVan.SimplyChinese;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MatchGameActivity extends Activity
                    implements View.OnClickListener
{
    private static final String TAG = "MatchGameActivity";

    /**
     * Tile view ids on the board. Their count sets VIEWS_PER_GAME, and half of that count is how
     * many characters are dealt.
     */
    private int[] mViewIDs = { R.id.button1, R.id.button2,
                               R.id.button3, R.id.button4,
                               R.id.button5, R.id.button6,
                               R.id.button7, R.id.button8 };

    /**
     * Static, and set only in init from mViewIDs.length, so init must run before setupGameTiles.
     * With the eight ids above it is 8.
     */
    private static int VIEWS_PER_GAME;

    /**
     * Reward pictures; checkGameFinished picks one of these 19 at random.
     */
    private int[] mG8_Imgs = { R.drawable.g8_f_berry, R.drawable.g8_f_banana, R.drawable.g8_f_cherry,
        R.drawable.g8_f_grapes, R.drawable.g8_f_kiwi, R.drawable.g8_f_mango, R.drawable.g8_f_orange,
        R.drawable.g8_f_pear, R.drawable.g8_f_plum, R.drawable.g8_f_strawberry, R.drawable.g8_f_watermelon,
        R.drawable.g8_f_juice, R.drawable.g8_d_cake, R.drawable.g8_d_chocolate, R.drawable.g8_d_cone,
        R.drawable.g8_d_doughnut, R.drawable.g8_d_icecream, R.drawable.g8_d_muffin, R.drawable.g8_d_popsicle };

    private int mG8_index = 0;

    /**
     * Tiles cleared this round, counted in twos. The round ends when it equals VIEWS_PER_GAME.
     */
    private int mFinishedTiles = 0;

    private TileWidget mMatchingView;
    private TileWidget mFinishingView;

    private ImageView mHelp;
    private ImageView mCongrat;
    private TableLayout mGame;

    /**
     * Per-tile state: the view, whether it shows the picture or the text, what it shows, and
     * buddy, the view id of the tile it matches.
     */
    public static class TileInfo
    {
        TileWidget view;
        boolean isImage;
        String chineseChar;
        int imgResource;

        int buddy;
    }

    private Map<Integer, TileInfo> mTiles = new HashMap<Integer, TileInfo>();

    /**
     * View id of the tile tapped first and still highlighted, or -1 when no tile is waiting.
     */
    private int mWaitingTile = -1;

    /**
     * False while the reward picture is up. backToGameView checks it so that only the first of the
     * tap and the timer restores the board.
     */
    private boolean mGameView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Standard call to set up the Activity.
        super.onCreate(savedInstanceState);

        // Any exception during setup is printed rather than thrown, so the screen shows whatever
        // was set up before it.
        try
        {
            // This call is here to ensure that the character set is initialized.
            ChineseCharacter.getWorkingSets(this);

            setContentView(R.layout.match_game);
            init();
            setupGameTiles();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Standard call to tear down this Activity.
        super.onDestroy();
    }

    /**
     * Creates one TileInfo per tile view, keyed by its view id. Tiles get their click listeners
     * later in setupGameTiles, so after init only the help button responds to taps.
     */
    private void init()
    {
        VIEWS_PER_GAME = mViewIDs.length;
        int i;
        for (i = 0; i < VIEWS_PER_GAME; ++i)
        {
            int viewID = mViewIDs[i];
            TileWidget view = (TileWidget)findViewById(viewID);

            TileInfo tile = new TileInfo();
            tile.view = view;

            mTiles.put( viewID, tile );
        }

        mCongrat = (ImageView)findViewById(R.id.rewardImage);
        mGame = (TableLayout)findViewById(R.id.game);
        mHelp = (ImageView)findViewById(R.id.helpButton);
        mHelp.setOnClickListener(this);
    }

    /**
     * Deals a new round. Each pass picks a random open slot for the text tile and another for its
     * picture, links the two through buddy, and marks both taken. With eight slots, four passes
     * use them all and the fifth stops at the empty check, so only selectedChars indices 0 to 3
     * are used. Example: from slots 0 to 7, dice 5 puts the text in button6; then a value drawn
     * from the seven left, say 2, puts the picture in button3.
     */
    private void setupGameTiles()
    {
        mFinishedTiles = 0;

        Random random = new Random();

        // Asks for VIEWS_PER_GAME / 2, which is 4. Every category alone holds at least 5
        // characters, and the fallback set holds 22.
        ArrayList<ChineseCharacter> selectedChars = ChineseCharacter.selectFromWorkingSets(VIEWS_PER_GAME / 2);

        // assign text and images to views.
        ArrayList<Integer> openSlots = new ArrayList<Integer>();

        int i;
        for (i = 0; i < VIEWS_PER_GAME; ++i)
        {
            openSlots.add(i);
        }

        for (i = 0; i < VIEWS_PER_GAME; ++i)
        {
            // Stop once every slot is filled.
            int openCount = openSlots.size();

            if (openCount == 0)
            {
                break;
            }

            // Get the text view index.
            int dice = random.nextInt(openCount);

            Integer index = openSlots.get(dice);
            // remove(int) drops the slot at position dice. Taking the text slot out before the
            // picture slot is drawn means the two can never coincide.
            openSlots.remove(dice);

            // Find out where to put the image tile.
            openCount = openSlots.size();
            if (openCount == 0)
            {
                break;
            }

            dice = random.nextInt(openCount);
            Integer matchingTileIndex = openSlots.get(dice);

            // grab the view info for the text.

            int myViewID = mViewIDs[index];
            int buddyViewID = mViewIDs[matchingTileIndex];

            // Put text in the right slot and set the clicks.

            TileInfo tile = mTiles.get(myViewID);
            ChineseCharacter theChar = selectedChars.get(i);

            tile.isImage = false;
            tile.chineseChar = theChar.getText();

            // Put the buddyID in the data structure.
            tile.buddy = buddyViewID;

            tile.view.setText(tile.chineseChar);
            tile.view.setOnClickListener(this);

            // Put the image in the other slot.
            TileInfo tile1 = mTiles.get(buddyViewID);
            if (tile1 == null)
            {
                break;
            }

            tile1.isImage = true;
            tile1.imgResource = theChar.getImageResource();

            // Put myID in the data structure.
            tile1.buddy = myViewID;

            tile1.view.setImage(tile1.imgResource);
            tile1.view.setOnClickListener(this);

            // Remove this from the open slots.
            openSlots.remove(matchingTileIndex);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Taps follow a two-step sequence on mWaitingTile. The first tap highlights and stores a
        // tile, and a second tap on the same tile deselects it. A tap on its buddy clears both,
        // while any other tile only cancels the first tap without becoming the new selection.
        int viewID = v.getId();

        if (viewID == R.id.helpButton)
        {
            SoundManager.PlaySoundResource(this, R.raw.ui_match_hint);
        }
        else if (mWaitingTile == -1)
        {
            mWaitingTile = viewID;
            TileWidget view = (TileWidget)v;
            view.hilite();
        }
        else
        {
            TileInfo waitingTile = mTiles.get(mWaitingTile);

            if (mWaitingTile == viewID)
            {
                TileWidget view = (TileWidget)v;
                view.dehilite();

                mWaitingTile = -1;
            }
            else if (waitingTile.buddy == viewID)
            {
                mFinishingView = waitingTile.view;
                mMatchingView = (TileWidget)v;

                mMatchingView.hilite();

                mFinishingView.setVisibility(View.INVISIBLE);
                mMatchingView.setVisibility(View.INVISIBLE);

                // Removing the listeners stops cleared tiles from taking taps. setupGameTiles sets
                // them again for the next round.
                mFinishingView.setOnClickListener(null);
                mMatchingView.setOnClickListener(null);

                // capture that we have finished two tiles.
                mFinishedTiles += 2;

                mWaitingTile = -1;

                checkGameFinished();
            }
            else
            {
                waitingTile.view.dehilite();

                mWaitingTile = -1;
            }
        }
    }

    /**
     * The round is over only once every tile is cleared; after the fourth pair, mFinishedTiles is
     * 8, equal to VIEWS_PER_GAME.
     */
    private void checkGameFinished()
    {
        if (mFinishedTiles == VIEWS_PER_GAME)
        {
            Random random = new Random();
            int dice = random.nextInt(mG8_Imgs.length);

            mCongrat.setImageResource(mG8_Imgs[dice]);
            mCongrat.setVisibility(View.VISIBLE);
            mCongrat.requestFocus();

            mGame.setVisibility(View.GONE);
            mHelp.setVisibility(View.GONE);

            mGameView = false;

            // Put up a congratulation pic for 2.5 seconds.
            SoundManager.PlaySoundResource(this, R.raw.ui_chime);

            mCongrat.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCongrat.setOnClickListener(null);
                    backToGameView();
                }
            });

            // A Handler created without a looper argument binds to the current thread's looper,
            // here the UI thread, so backToGameView runs there after 2500 ms.
            Handler handler = new Handler();
            Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    backToGameView();
                }
            };

            handler.postDelayed(runnable, 2500);
        }
    }

    /**
     * Shows the board again, makes every tile visible and unhighlighted, and deals a fresh round.
     * The mGameView check makes the later of the tap and the timer do nothing.
     */
    private void backToGameView()
    {
        if (!mGameView)
        {
            mGameView = true;

            mCongrat.setVisibility(View.GONE);
            mGame.setVisibility(View.VISIBLE);
            mHelp.setVisibility(View.VISIBLE);

            for (int viewID : mViewIDs)
            {
                TileInfo tile = mTiles.get(viewID);
                tile.view.setVisibility(View.VISIBLE);
                tile.view.dehilite();
            }

            setupGameTiles();
        }
    }
}
