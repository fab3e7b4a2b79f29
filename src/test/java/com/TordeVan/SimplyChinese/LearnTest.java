/*
 * Drives the Learn screen as a user would, opened from the main menu with the default numbers and
 * nature set, and checks the shown character, its picture and the sound each tap plays.
 * PlayedSounds is created before the screen so that the sound played on opening is recorded.
 * content and picture read the face of a TileWidget and are reused by the other screen tests.
 * Flips run as animations, so the tests advance the main looper by a second before reading the
 * result.
 */
package com.TordeVan.SimplyChinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {
    private LearnActivity mLearn;
    private PlayedSounds mSounds;

    @Before
    public void openFromMainMenu() {
        mSounds = new PlayedSounds(RuntimeEnvironment.getApplication());
        mLearn = MainMenuTest.openFromMainMenu(R.id.learnButton, LearnActivity.class).get();
    }

    /**
     * The visible face of a tile is its child view with id charOrImage, text or background.
     */
    static TextView content(TileWidget tile) {
        return (TextView)tile.findViewById(R.id.charOrImage);
    }

    /**
     * Robolectric's shadow records which resource a drawable was made from, so a picture is known
     * by its resource id.
     */
    static int picture(TileWidget tile) {
        return shadowOf(content(tile).getBackground()).getCreatedFromResId();
    }

    private String text() {
        return content((TileWidget)mLearn.findViewById(R.id.charText)).getText().toString();
    }

    private void tap(int id) {
        mLearn.findViewById(id).performClick();
    }

    @Test
    public void showsTheFirstCharacterWithPictureTranslationAndSound() {
        TileWidget image = (TileWidget)mLearn.findViewById(R.id.charImage);
        // Opening shows the first character of the set, 一, with its picture, and plays its sound.
        assertEquals("一", text());
        assertEquals(R.drawable.char_1, picture(image));
        assertTrue(mSounds.lastIsOneOf(R.raw.char_yi1));

        tap(R.id.rightButton);
        assertEquals("二", text());
        assertEquals(R.drawable.char_2, picture(image));
        assertTrue(mSounds.lastIsOneOf(R.raw.char_er4));

        // Tapping the text tile plays its sound again: the count grows by exactly one and the last
        // sound is still 二's.
        int played = mSounds.count();
        tap(R.id.charText);
        assertEquals(played + 1, mSounds.count());
        assertTrue(mSounds.lastIsOneOf(R.raw.char_er4));

        tap(R.id.helpButton);
        assertTrue(mSounds.lastIsOneOf(R.raw.ui_learn_hint));
    }

    @Test
    public void wrapsAroundAtBothEnds() {
        // One step left from the first character wraps to the last, 草, the 22nd of the set.
        tap(R.id.leftButton);
        assertEquals("草", text());
        assertTrue(mSounds.lastIsOneOf(R.raw.char_cao3));

        tap(R.id.rightButton);
        assertEquals("一", text());
    }

    @Test
    public void pictureFlipsToTheTranslationAndBack() {
        TileWidget image = (TileWidget)mLearn.findViewById(R.id.charImage);

        tap(R.id.charImage);
        // Idling the looper for a second lets the flip animation finish before the text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("one", content(image).getText().toString());

        tap(R.id.charImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Flipped back, the image tile shows a single space over its picture; the tests use that
        // space to tell picture tiles from text tiles.
        assertEquals(" ", content(image).getText().toString());
        assertEquals(R.drawable.char_1, picture(image));
    }

    @Test
    public void opensOnNumbersAndNatureWhenEveryCategoryWasSavedOff() {
        // Saves both default categories as off, so no category is on.
        PreferenceManager.getDefaultSharedPreferences(mLearn).edit()
            .putBoolean(mLearn.getString(R.string.NumberPreference), false)
            .putBoolean(mLearn.getString(R.string.NaturePreference), false).commit();
        mLearn = MainMenuTest.openFromMainMenu(R.id.learnButton, LearnActivity.class).get();
        // Even then Learn opens on the numbers and nature set: 一 first and 草 last.
        assertEquals("一", text());
        tap(R.id.leftButton);
        assertEquals("草", text());
    }

    @Test
    public void aTextTileFlipsToItsTranslationAndBackToItsText() {
        TileWidget tile = (TileWidget)mLearn.findViewById(R.id.charText);
        // The translation is set by hand; translationFlip then shows it, and a second call brings
        // the character back.
        tile.setTranslation("one");
        tile.translationFlip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("one", content(tile).getText().toString());

        tile.translationFlip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("一", content(tile).getText().toString());
        // The text tile's face is drawn on the teal colour resource.
        assertEquals(R.color.teal, picture(tile));

        // A tile made in code, with only a context, has its views as well.
        TileWidget made = new TileWidget(mLearn);
        made.setText("二");
        // The content view is found, so building from a context alone still inflates the tile's
        // views.
        assertEquals("二", content(made).getText().toString());
    }
}
