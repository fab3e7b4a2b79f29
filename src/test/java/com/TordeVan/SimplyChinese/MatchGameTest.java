/*
 * Plays the match game under Robolectric: eight tiles are dealt as four characters, each once as
 * text and once as its picture, and matching every pair shows a reward picture until it is tapped
 * or times out, after which a new round is dealt. A tile counts as a picture when its text is a
 * single space, and partner finds a text tile's picture tile through the working set's image
 * resource. Selection shows as the tile's hiliteborder view being visible, and a matched pair
 * becomes invisible.
 */
package com.TordeVan.SimplyChinese;

import static com.TordeVan.SimplyChinese.LearnTest.content;
import static com.TordeVan.SimplyChinese.LearnTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MatchGameTest {
    /**
     * The eight tile ids; the helpers below walk them in this order.
     */
    private static final int[] TILES = { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                                         R.id.button5, R.id.button6, R.id.button7, R.id.button8 };

    private MatchGameActivity mGame;
    private PlayedSounds mSounds;

    @Before
    public void openFromMainMenu() {
        mSounds = new PlayedSounds(RuntimeEnvironment.getApplication());
        mGame = MainMenuTest.openFromMainMenu(R.id.MatchGameButton, MatchGameActivity.class).get();
    }

    private TileWidget tile(int id) {
        return (TileWidget)mGame.findViewById(id);
    }

    private boolean isText(int id) {
        // A picture tile shows one space as its text, so any other text marks a text tile.
        return !content(tile(id)).getText().toString().equals(" ");
    }

    private boolean selected(int id) {
        return tile(id).findViewById(R.id.hiliteborder).getVisibility() == View.VISIBLE;
    }

    /** The picture tile that belongs to a text tile. */
    private int partner(int textTile) {
        // Looks the shown text up in the working set for the character's image resource, then
        // returns the first picture tile drawn from that resource.
        String text = content(tile(textTile)).getText().toString();
        for (ChineseCharacter c : ChineseCharacter.getWorkingSets(mGame)) {
            if (c.getText().equals(text)) {
                for (int id : TILES) {
                    if (!isText(id) && picture(tile(id)) == c.getImageResource()) {
                        return id;
                    }
                }
            }
        }
        // Reached when no picture tile shows the character, which fails the deal check.
        throw new AssertionError("no picture for " + text);
    }

    /** Checks the deal: four characters, each once as text and once as its picture. */
    private void assertDealt() {
        // Four distinct texts, each with a picture partner, show that four characters were dealt
        // as pairs; the set counts a repeated text once.
        Set<String> texts = new HashSet<String>();
        for (int id : TILES) {
            assertEquals(View.VISIBLE, tile(id).getVisibility());
            if (isText(id)) {
                texts.add(content(tile(id)).getText().toString());
                // Called only for its throw: a text tile with no picture partner fails here.
                partner(id);
            }
        }
        assertEquals(4, texts.size());
    }

    private void matchAll() {
        for (int id : TILES) {
            // Skips text tiles already matched, which are invisible; once the fourth pair goes the
            // reward shows.
            if (isText(id) && tile(id).getVisibility() == View.VISIBLE) {
                // Tapping a text tile selects it, and tapping its picture then removes both,
                // leaving them invisible.
                tile(id).performClick();
                assertTrue(selected(id));
                int buddy = partner(id);
                tile(buddy).performClick();
                assertEquals(View.INVISIBLE, tile(id).getVisibility());
                assertEquals(View.INVISIBLE, tile(buddy).getVisibility());
            }
        }
    }

    private ImageView reward() {
        return (ImageView)mGame.findViewById(R.id.rewardImage);
    }

    private void assertRewardShown() {
        assertEquals(View.VISIBLE, reward().getVisibility());
        // While the reward shows, the game view is gone, not just invisible.
        assertEquals(View.GONE, mGame.findViewById(R.id.game).getVisibility());
        // The reward picture is one of the g8_ drawables, checked by its resource entry name, and
        // the chime plays with it.
        String name = mGame.getResources().getResourceEntryName(
            shadowOf(reward().getDrawable()).getCreatedFromResId());
        assertTrue(name, name.startsWith("g8_"));
        assertTrue(mSounds.lastIsOneOf(R.raw.ui_chime));
    }

    @Test
    public void aWholeRoundEndsWithARewardAndDealsTheNext() {
        assertEquals(View.GONE, reward().getVisibility());
        assertDealt();

        mGame.findViewById(R.id.helpButton).performClick();
        assertTrue(mSounds.lastIsOneOf(R.raw.ui_match_hint));

        matchAll();
        assertRewardShown();

        // Tapping the reward hides it at once and brings back the game with a fresh deal.
        reward().performClick();
        assertEquals(View.GONE, reward().getVisibility());
        assertEquals(View.VISIBLE, mGame.findViewById(R.id.game).getVisibility());
        assertDealt();
    }

    @Test
    public void theRewardGoesAwayByItselfAfterTwoAndAHalfSeconds() {
        matchAll();
        assertRewardShown();

        // At 2.4 s the reward still shows; 200 ms more, 2.6 s in all, passes the 2.5 s timeout and
        // a new round is dealt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(View.VISIBLE, reward().getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, reward().getVisibility());
        assertDealt();
    }

    @Test
    public void aSecondTapDeselectsAndAnotherTileClearsTheChoice() {
        // Takes the first text tile in TILES order; 0 means none yet, as a resource id is never 0.
        int first = 0;
        for (int id : TILES) {
            if (first == 0 && isText(id)) {
                first = id;
            }
        }
        int buddy = partner(first);
        // other ends as the last tile that is neither first nor buddy: a text of another character
        // or a picture, so it cannot match buddy either way.
        int other = 0;
        for (int id : TILES) {
            if (id != first && id != buddy) {
                other = id;
            }
        }

        // The same tile twice: selected, then not, so its partner is only selected next.
        tile(first).performClick();
        tile(first).performClick();
        assertFalse(selected(first));
        tile(buddy).performClick();
        assertTrue(selected(buddy));

        // A tile that does not match clears the choice and removes nothing.
        tile(other).performClick();
        // The mismatched tap leaves neither tile selected.
        assertFalse(selected(buddy));
        assertFalse(selected(other));
        for (int id : TILES) {
            assertEquals(View.VISIBLE, tile(id).getVisibility());
        }
    }
}
