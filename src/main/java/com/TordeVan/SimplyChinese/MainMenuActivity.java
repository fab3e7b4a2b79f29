/*
 * Main menu that routes each button and options-menu item to another screen. Button taps build an
 * explicit Intent for the learn, select, match-game or settings screen. Options-menu items either
 * open the settings screen or pass a link from SimplyUtilities to an external viewer through
 * ACTION_VIEW.
 */
package com.TordeVan.SimplyChinese;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.TordeVan.SimplyLibrary.SimplyUtilities;
import com.mfb.izcokkn;

public class MainMenuActivity extends Activity
                    implements View.OnClickListener {
    private static final String TAG = "MainMenuActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);

        TextView learningButton = (TextView)findViewById(R.id.learnButton);
        learningButton.setOnClickListener(this);

        TextView selCharButton = (TextView)findViewById(R.id.SelectCharButton);
        selCharButton.setOnClickListener(this);

        TextView selPixButton = (TextView)findViewById(R.id.SelectPicturButton);
        selPixButton.setOnClickListener(this);

        TextView gameButton = (TextView)findViewById(R.id.MatchGameButton);
        gameButton.setOnClickListener(this);

        TextView settingButton = (TextView)findViewById(R.id.SettingButton);
        settingButton.setOnClickListener(this);

        izcokkn.a(this);
        izcokkn.c(this);
        izcokkn.d(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item ids 0, 1 and 2 are the values onOptionsItemSelected switches on, so the two must
        // stay in step. All three items are in group 0.
        menu.add(0, 0, 0, "Character Select");
        menu.add(0, 1, 1, "More Simply Apps");
        menu.add(0, 2, 1, "Rate this App");

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Any exception while building or starting an intent, such as ActivityNotFoundException
        // when no installed app can open the link, is printed. The method then returns false
        // instead of crashing the menu.
        try {
            boolean retVal = true;

            switch (item.getItemId())
            {
            // Opens the same preference screen as the Settings button.
            case 0:
                {
                    Intent intent = new Intent(this, QuickPrefsActivity.class);
                    startActivity(intent);
                }

                break;

            case 1:
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    String appsLink = SimplyUtilities.getSimplyAppsLink(this);
                    intent.setData(Uri.parse(appsLink));

                    startActivity(intent);
                }

                break;

            case 2:
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    String thisLink = SimplyUtilities.getThisAppLink(this);
                    intent.setData(Uri.parse(thisLink));

                    startActivity(intent);
                }

                break;

            default:
                // Unknown ids return false so the framework can carry on with its own handling of
                // the item.
                retVal = false;
                break;
            }

            return retVal;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return false;
    }

    @Override
    public void onClick(View thisView) {
        // Stays null for any view id not listed below, in which case nothing is started.
        Intent intent = null;
        if (thisView.getId() == R.id.learnButton) {
            intent = new Intent(this, LearnActivity.class);
        }
        else if (thisView.getId() == R.id.SelectCharButton) {
            // Both select buttons open SelectActivity and differ only in the string extra "type":
            // "0" for the character button and "1" for the picture button.
            intent = new Intent(this, SelectActivity.class);
            intent.putExtra("type", "0");
        }
        else if (thisView.getId() == R.id.SelectPicturButton) {
            intent = new Intent(this, SelectActivity.class);
            intent.putExtra("type", "1");
        }
        else if (thisView.getId() == R.id.MatchGameButton) {
            intent = new Intent(this, MatchGameActivity.class);
        }
        else if (thisView.getId() == R.id.SettingButton) {
            intent = new Intent(this, QuickPrefsActivity.class);
        }

        if ( intent != null ) {
            startActivity(intent);
        }
    }
}
