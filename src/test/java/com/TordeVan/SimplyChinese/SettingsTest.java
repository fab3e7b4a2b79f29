/*
 * Checks the settings screen, a list of six category check boxes saved in the default shared
 * preferences, through taps on the list as a user makes them. At least one box stays checked, with
 * a warning toast when the last is refused, and this Lite build refuses the four categories beyond
 * numbers and nature with another toast. The character set changes only after the screen is left:
 * lastInLearn builds a fresh Learn screen and reads its last character to tell which set is in
 * use.
 */
package com.TordeVan.SimplyChinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ActivityController<QuickPrefsActivity> mController;
    private QuickPrefsActivity mSettings;

    @Before
    public void openFromMainMenu() {
        mController = MainMenuTest.openFromMainMenu(R.id.SettingButton, QuickPrefsActivity.class);
        mSettings = mController.get();
    }

    private CheckBoxPreference box(int keyId) {
        // A box is found by its preference key, the string of the given resource id.
        return (CheckBoxPreference)mSettings.findPreference(mSettings.getString(keyId));
    }

    /** Taps the box as a user does, through the settings list. */
    private void tap(int keyId) {
        // Clicks the box's row through the list adapter, so the preference handles the tap as from
        // the list instead of being set checked directly.
        ListView list = mSettings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == box(keyId)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no box for " + mSettings.getString(keyId));
    }

    @Test
    public void showsTheSixCategoriesWithNumberAndNatureOn() {
        // Six rows, one box per category.
        assertEquals(6, mSettings.getListView().getAdapter().getCount());
        assertTrue(box(R.string.NumberPreference).isChecked());
        assertTrue(box(R.string.NaturePreference).isChecked());
        assertFalse(box(R.string.AnimalPreference).isChecked());
        assertFalse(box(R.string.DirectionPreference).isChecked());
        assertFalse(box(R.string.ColorPreference).isChecked());
        assertFalse(box(R.string.BodyPreference).isChecked());
    }

    @Test
    public void theLastCheckedBoxStaysChecked() {
        // Turning nature off leaves numbers checked, so no toast shows.
        tap(R.string.NaturePreference);
        assertFalse(box(R.string.NaturePreference).isChecked());
        assertNull(ShadowToast.getLatestToast());

        // Numbers is now the only box checked, so the tap is refused and the warning toast shows.
        tap(R.string.NumberPreference);
        assertTrue(box(R.string.NumberPreference).isChecked());
        assertEquals(mSettings.getString(R.string.atLeastOneWarning), ShadowToast.getTextOfLatestToast());

        tap(R.string.NaturePreference);
        assertTrue(box(R.string.NaturePreference).isChecked());
    }

    @Test
    public void liteRefusesTheFullVersionCategories() {
        int[] fullOnly = { R.string.AnimalPreference, R.string.DirectionPreference,
                           R.string.ColorPreference, R.string.BodyPreference };
        for (int key : fullOnly) {
            // Resets the recorded toasts so each key is checked against its own toast only.
            ShadowToast.reset();
            tap(key);
            assertFalse(box(key).isChecked());
            assertEquals(mSettings.getString(R.string.getTheFullVersion), ShadowToast.getTextOfLatestToast());
        }
    }

    /** The last character that Learn shows: a step left from the first. */
    private String lastInLearn() {
        // Built without the menu, so nothing resets the set and Learn uses whatever set is kept.
        LearnActivity learn = Robolectric.buildActivity(LearnActivity.class).setup().get();
        learn.findViewById(R.id.leftButton).performClick();
        return LearnTest.content((TileWidget)learn.findViewById(R.id.charText)).getText().toString();
    }

    @Test
    public void leavingRebuildsTheCharacterSet() {
        // Numbers and nature are on, so the last character is 草.
        assertEquals("草", lastInLearn());

        tap(R.string.NaturePreference);
        // Unchecking nature changes nothing while Settings stays open.
        assertEquals("草", lastInLearn());
        // Leaving the screen through pause, stop and destroy rebuilds the set: only numbers
        // remain, so the last is 十.
        mController.pause().stop().destroy();
        assertEquals("十", lastInLearn());

        // A second settings screen turns nature back on; after leaving it the set is numbers and
        // nature again.
        mController = Robolectric.buildActivity(QuickPrefsActivity.class).setup();
        mSettings = mController.get();
        tap(R.string.NaturePreference);
        mController.pause().stop().destroy();
        assertEquals("草", lastInLearn());
    }
}
