/*
 * Plays both quizzes the main menu opens on SelectActivity: the prompt tile, charImage, shows one
 * character as a picture or as text, and four tiles offer answers in the other form. shown reads
 * any tile as text or picture name, so prompted and answer can find the character in the working
 * set and the one tile that matches it. A right tap plays a congratulation sound and asks a new
 * question; a wrong tap shakes the tile with a translate animation, plays a sorry sound and keeps
 * the question.
 */
package com.TordeVan.SimplyChinese;

import static com.TordeVan.SimplyChinese.LearnTest.content;
import static com.TordeVan.SimplyChinese.LearnTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.TranslateAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
    private static final int[] TILES = { R.id.char1, R.id.char2, R.id.char3, R.id.char4 };
    /**
     * Any of these may follow a right answer, so lastIsOneOf accepts the whole list.
     */
    private static final int[] CONGRATS = { R.raw.g8_beautiful, R.raw.g8_brill, R.raw.g8_correct,
        R.raw.g8_excel, R.raw.g8_fab, R.raw.g8_good, R.raw.g8_great, R.raw.g8_impress, R.raw.g8_marv,
        R.raw.g8_nice, R.raw.g8_terrific, R.raw.g8_thatstheone, R.raw.g8_wonderful, R.raw.g8_yeah,
        R.raw.g8_yes, R.raw.g8_youdidit, R.raw.g8_yougot, R.raw.g8_youlearned };
    /**
     * Any of these may follow a wrong answer.
     */
    private static final int[] SORRY = { R.raw.no_getit, R.raw.no_giveup, R.raw.no_keepon,
        R.raw.no_notthis, R.raw.no_thinkagain, R.raw.no_oh };

    private PlayedSounds mSounds;
    private SelectActivity mSelect;
    private boolean mPictures;

    private void open(int button) {
        // Created before the screen opens so the hint played on opening is recorded.
        mSounds = new PlayedSounds(RuntimeEnvironment.getApplication());
        mSelect = MainMenuTest.openFromMainMenu(button, SelectActivity.class).get();
        mPictures = button == R.id.SelectPicturButton;
    }

    private TileWidget tile(int id) {
        return (TileWidget)mSelect.findViewById(id);
    }

    /** What a tile shows: its text, or the name of its picture. */
    private String shown(int id) {
        TileWidget tile = tile(id);
        // Prompt and tiles take opposite forms: answering with pictures, the tiles are read as
        // picture names and the prompt as text; answering with characters, the other way round.
        return mPictures == (id != R.id.charImage)
            ? mSelect.getResources().getResourceEntryName(picture(tile))
            : content(tile).getText().toString();
    }

    private ChineseCharacter prompted() {
        String shown = shown(R.id.charImage);
        for (ChineseCharacter c : ChineseCharacter.getWorkingSets(mSelect)) {
            // Compares with both the text and the image entry name so one loop serves either form
            // of prompt.
            if (shown.equals(c.getText())
                || shown.equals(mSelect.getResources().getResourceEntryName(c.getImageResource()))) {
                return c;
            }
        }
        throw new AssertionError("the prompt shows no character");
    }

    private int answer() {
        ChineseCharacter c = prompted();
        // The wanted value takes the form the tiles show: the picture name when answering with
        // pictures, else the text.
        String wanted = mPictures ? mSelect.getResources().getResourceEntryName(c.getImageResource())
                                  : c.getText();
        int found = 0;
        for (int id : TILES) {
            if (shown(id).equals(wanted)) {
                // A second matching tile fails here, so the answer shows exactly once.
                assertEquals("the answer shows once", 0, found);
                found = id;
            }
        }
        assertNotEquals("the answer is on a tile", 0, found);
        return found;
    }

    private List<String> question() {
        List<String> shown = new ArrayList<String>();
        for (int id : TILES) {
            shown.add(shown(id));
        }
        // The prompt goes last, so two lists are equal only when all five tiles show the same.
        shown.add(shown(R.id.charImage));
        return shown;
    }

    private void playsTheQuiz(int button, int hint) {
        open(button);
        assertTrue(mSounds.lastIsOneOf(hint));

        ChineseCharacter c = prompted();
        // Tapping the prompt plays the prompted character's sound.
        tile(R.id.charImage).performClick();
        assertTrue(mSounds.lastIsOneOf(c.getSoundResource()));

        List<String> before = question();
        tile(answer()).performClick();
        assertTrue(mSounds.lastIsOneOf(CONGRATS));
        // After a right answer the five tiles no longer all show what they did, and the new
        // question again has its answer on exactly one tile.
        assertNotEquals(before, question());
        answer();
    }

    @Test
    public void selectCharacterAsksWithAPictureOverFourCharacters() {
        playsTheQuiz(R.id.SelectCharButton, R.raw.ui_select_char_hint);
    }

    @Test
    public void selectPictureAsksWithACharacterOverFourPictures() {
        playsTheQuiz(R.id.SelectPicturButton, R.raw.ui_select_picture_hint);
    }

    @Test
    public void aWrongTileShakesAndKeepsTheQuestion() {
        open(R.id.SelectCharButton);
        int right = answer();
        List<String> before = question();
        // Each of the three wrong tiles in turn; the question is unchanged after every one.
        for (int id : TILES) {
            if (id != right) {
                tile(id).performClick();
                assertTrue(tile(id).getAnimation() instanceof TranslateAnimation);
                assertTrue(mSounds.lastIsOneOf(SORRY));
                assertEquals(before, question());
            }
        }
    }
}
