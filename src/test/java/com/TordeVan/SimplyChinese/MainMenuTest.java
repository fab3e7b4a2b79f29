/*
 * Checks the main menu: that the launcher starts it, the labels of its five buttons, the screen
 * each button asks to start, and its options menu with the store links. openFromMainMenu is shared
 * by the other screen tests: it resets the character set, taps a menu button and builds whichever
 * activity the recorded intent names, so each screen starts from the intent the menu really sends,
 * extras included. Started intents are taken one at a time from the shadow, so each click is
 * checked before the next.
 */
package com.TordeVan.SimplyChinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    private MainMenuActivity start() {
        // Asks the package manager for the launch intent and checks that it names MainMenuActivity
        // before building the menu from it, as a launcher would.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    /**
     * Starts the main menu, taps one of its buttons and starts the screen that it opens, with the
     * character set built anew.
     */
    static <T extends Activity> ActivityController<T> openFromMainMenu(int button, Class<T> screen) {
        // Drops any set kept from an earlier test so the opened screen builds it anew from the
        // current preferences.
        ChineseCharacter.resetWorkingSets(null);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        // getNextStartedActivity returns the intent the click asked to start, so the screen gets
        // the same extras the menu put in it.
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup();
    }

    @Test
    public void launcherShowsTheFiveButtons() {
        MainMenuActivity menu = start();
        assertEquals("Learn", ((TextView)menu.findViewById(R.id.learnButton)).getText().toString());
        assertEquals("Select Character", ((TextView)menu.findViewById(R.id.SelectCharButton)).getText().toString());
        assertEquals("Select Picture", ((TextView)menu.findViewById(R.id.SelectPicturButton)).getText().toString());
        assertEquals("Match Game", ((TextView)menu.findViewById(R.id.MatchGameButton)).getText().toString());
        assertEquals("Settings", ((TextView)menu.findViewById(R.id.SettingButton)).getText().toString());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainMenuActivity menu = start();
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.learnButton).performClick();
        assertEquals(LearnActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.SelectCharButton).performClick();
        Intent selChar = shadow.getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), selChar.getComponent().getClassName());
        // Both select buttons start SelectActivity; the string extra "type" tells them apart, "0"
        // for characters and "1" for pictures.
        assertEquals("0", selChar.getStringExtra("type"));

        menu.findViewById(R.id.SelectPicturButton).performClick();
        Intent selPicture = shadow.getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), selPicture.getComponent().getClassName());
        assertEquals("1", selPicture.getStringExtra("type"));

        menu.findViewById(R.id.MatchGameButton).performClick();
        assertEquals(MatchGameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.SettingButton).performClick();
        assertEquals(QuickPrefsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // A click from any other view does nothing.
        menu.onClick(new TextView(menu));
        // Every earlier intent was already taken, so null here means the stray click started
        // nothing.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void optionsMenuOpensSettingsAndTheStoreLinks() {
        MainMenuActivity menu = start();
        ShadowActivity shadow = shadowOf(menu);

        // The items are looked up by the ids 0, 1 and 2 the menu gives them, and clickMenuItem
        // uses the same ids.
        Menu options = shadow.getOptionsMenu();
        assertEquals("Character Select", options.findItem(0).getTitle().toString());
        assertEquals("More Simply Apps", options.findItem(1).getTitle().toString());
        assertEquals("Rate this App", options.findItem(2).getTitle().toString());

        shadow.clickMenuItem(0);
        assertEquals(QuickPrefsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(1);
        Intent apps = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        // The maker is the middle part of the package name, TordeVan, as SimplyUtilities takes it.
        assertEquals("market://search?q=pub:TordeVan", apps.getDataString());

        shadow.clickMenuItem(2);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link names the whole package, here the Lite one.
        assertEquals("market://details?id=com.TordeVan.SimplyChineseLite", rate.getDataString());
    }
}
