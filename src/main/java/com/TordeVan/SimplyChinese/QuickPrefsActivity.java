/*
 * Shows the category check-box preference screen and checks each change before it is saved. In
 * onCreate, one shared change listener is attached to every category box. The listener refuses to
 * uncheck a box when no other category is stored as checked. It also refuses to check a full-only
 * category when the package name contains "lite". Either refusal shows a toast. Destroying the
 * screen clears the static flag and resets the working sets.
 */
package com.TordeVan.SimplyChinese;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

/**
 * Preference screen with the category check boxes.  At least one category must stay checked, and
 * lite version users cannot check the full version only categories.
 */
public class QuickPrefsActivity extends PreferenceActivity {
  @SuppressWarnings("unused")
  private static final String  TAG                   = "PreferenceActivity";
  /**
   * Every category key; the listener scans these for other checked boxes, and onCreate attaches
   * the listener to each.
   */
  private static int[]         mPreferenceKeys       = new int[] {
    R.string.NumberPreference, R.string.NaturePreference, R.string.AnimalPreference,
    R.string.DirectionPreference, R.string.ColorPreference, R.string.BodyPreference
  };
  /**
   * Keys refused to lite builds; each one also appears in mPreferenceKeys.
   */
  private static int[]         mFullOnlyKeys         = new int[] {
    R.string.DirectionPreference, R.string.ColorPreference, R.string.AnimalPreference,
    R.string.BodyPreference
  };
  private static boolean       fullVersionMsgShown   = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // initialization
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);

    // The listener runs before the new value is stored, so reads here still see the old values.
    SharedPreferences            sharedPrefs      = PreferenceManager.getDefaultSharedPreferences(this);
    Preference.OnPreferenceChangeListener   changeListener = new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {    
        //check which preference changed
        String key;

        // don't let the user uncheck the last checked box
        if (newValue.toString().equals("false")) {
          // The changing box is skipped because its stored value is still true. Example: if only
          // Number is checked and the user unchecks it, every other key reads false and the change
          // is refused.
          boolean atLeastOneChecked = false;
          for (int i = 0; i < mPreferenceKeys.length; i++) {
            key = getString(mPreferenceKeys[i]);
            if (!preference.getKey().equals(key)) {
              if (atLeastOneChecked || sharedPrefs.getBoolean(key, false)) {
                atLeastOneChecked = true;
              }
            }
          }
          if (!atLeastOneChecked) {
            Toast.makeText(getApplicationContext(), getString(R.string.atLeastOneWarning), Toast.LENGTH_SHORT).show();
            // Returning false keeps the box as it was and stores nothing.
            return false;  // reject the change
          }
        }
        else { // newValue = "true"
          // don't let lite version users check a full version only box
          if (getPackageName().toLowerCase().contains("lite")) {
            key = preference.getKey();
            for (int i = 0; i < mFullOnlyKeys.length; i++) {
              if (getString(mFullOnlyKeys[i]).equals(key)) {
                Toast.makeText(getApplicationContext(), getString(R.string.getTheFullVersion), Toast.LENGTH_LONG).show();
                return false;  // reject the change
              }
            }
          }
        }
        return true;
      }
    };

    for (int i = 0; i < mPreferenceKeys.length; i++) {
      CheckBoxPreference  pref;

      String key = getString(mPreferenceKeys[i]);
      // The cast requires each key to name a CheckBoxPreference in the preferences XML.
      pref = (CheckBoxPreference)findPreference(key);
      pref.setOnPreferenceChangeListener(changeListener);
    }
  }

  @Override
  protected void onDestroy() {
    fullVersionMsgShown = false;
    super.onDestroy();
    // Runs on every destroy, whether or not any box changed.
    ChineseCharacter.resetWorkingSets(this);
  }
}
