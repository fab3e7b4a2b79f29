/*
 * Checks how ChineseCharacter builds its working set of characters from the category choices saved
 * in the default shared preferences, under Robolectric. Each test starts from resetWorkingSets,
 * reads the set through getWorkingSets and compares the joined texts, while choose clears the
 * preferences and saves a fresh choice. The built set is kept, so a new choice shows only after
 * another reset. selectFromWorkingSets is called only after getWorkingSets has filled the set.
 */
package com.TordeVan.SimplyChinese;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChineseCharacterTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // Empties the kept set before each test, so the preferences saved in that test decide what
        // the next getWorkingSets builds.
        ChineseCharacter.resetWorkingSets(mApp);
    }

    /**
     * Joins each character's text in set order, so one string comparison checks both which
     * characters are in the set and their order.
     */
    private String texts() {
        StringBuilder texts = new StringBuilder();
        for (ChineseCharacter c : ChineseCharacter.getWorkingSets(mApp)) {
            texts.append(c.getText());
        }
        return texts.toString();
    }

    /** Saves a choice of categories, as Settings does: the nature key is then always there. */
    private void choose(int... keys) {
        // clear() drops every earlier choice; the nature key is written false first and set true
        // again below only if it is among the keys.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(mApp).edit()
            .clear().putBoolean(mApp.getString(R.string.NaturePreference), false);
        for (int key : keys) {
            prefs.putBoolean(mApp.getString(key), true);
        }
        prefs.commit();
    }

    @Test
    public void numbersThenNatureWhenNothingWasSaved() {
        // With nothing saved, the set is the ten numbers followed by the twelve nature characters,
        // 22 in all.
        assertEquals("一二三四五六七八九十日月天山水土木火云石花草", texts());
        ChineseCharacter first = ChineseCharacter.getWorkingSets(mApp).get(0);
        assertEquals(R.drawable.char_1, first.getImageResource());
        assertEquals(R.string.char_1, first.getTranslationResource());
        assertEquals(R.raw.char_yi1, first.getSoundResource());
    }

    @Test
    public void chosenCategoriesComeInTheFixedOrder() {
        // The keys are passed out of order, yet the set comes as numbers, nature, body, direction,
        // animals, colours, so the order is ChineseCharacter's own.
        choose(R.string.ColorPreference, R.string.AnimalPreference, R.string.DirectionPreference,
               R.string.BodyPreference, R.string.NaturePreference, R.string.NumberPreference);
        assertEquals("一二三四五六七八九十日月天山水土木火云石花草" + "人口头心手耳目足"
                     + "上下左右中" + "牛羊马鱼鸟虫猫狗" + "白黑红绿蓝黄", texts());

        // The set is kept until it is reset.
        choose(R.string.ColorPreference);
        // 10 + 12 + 8 + 5 + 8 + 6 = 49: still the six-category set, though only colour is now
        // saved.
        assertEquals(49, ChineseCharacter.getWorkingSets(mApp).size());
        ChineseCharacter.resetWorkingSets(mApp);
        assertEquals("白黑红绿蓝黄", texts());
    }

    @Test
    public void randomPicksNeverRepeat() {
        choose(R.string.DirectionPreference);
        // Builds the five-character direction set that selectFromWorkingSets draws from.
        ChineseCharacter.getWorkingSets(mApp);
        // Twenty draws of five from a set of five must each return every character once, so no
        // pick repeats within a draw.
        for (int i = 0; i < 20; i++) {
            List<ChineseCharacter> all = ChineseCharacter.selectFromWorkingSets(5);
            assertEquals(5, new HashSet<ChineseCharacter>(all).size());
        }
        // Asking for more than the set holds, 6 of 5, gives an empty list rather than a short one
        // or one with repeats.
        assertEquals(new ArrayList<ChineseCharacter>(), ChineseCharacter.selectFromWorkingSets(6));
    }
}
