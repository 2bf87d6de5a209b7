/*
 * Sets up a common toolbar layout on an AppCompatActivity. It installs the toolbar as the support
 * action bar, styles it, disables the built-in home button, and puts the page title and a
 * left-hand icon into custom views. The activity's layout must contain views with the ids toolbar,
 * imgLauncherIcon and txTitle.
 */
package de.selvevan.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import selvevan.de.id_cardscanner.R;

public class ToolbarHelper {

    /**
     * Constructor
     */
    public ToolbarHelper(){
    }


    public static void HelpToolbar(final AppCompatActivity activity, String pageTitle, boolean home, boolean rechtsinks) {

        Toolbar mToolbar = activity.findViewById(R.id.toolbar);
        // Must run before the getSupportActionBar calls below, which style the action bar this
        // call installs.
        activity.setSupportActionBar(mToolbar);

        // changing background color
        activity.getSupportActionBar().setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.actionbar_background));

        // disable the button
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // remove the left caret
        activity.getSupportActionBar().setHomeButtonEnabled(false);
        // The title color is set on the Toolbar itself, while the visible page title is placed in
        // the separate txtTitle view.
        mToolbar.setTitleTextColor(activity.getResources().getColor(R.color.schwarz));



        ImageView imgLauncher = activity.findViewById(R.id.imgLauncherIcon);

        // When home is true, the icon acts as a back button that calls onBackPressed. Otherwise it
        // shows the launcher image, and no click listener is set here.
        if(home){
            imgLauncher.setImageResource(R.drawable.launchericon_backpressed);
            imgLauncher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });

        }else{
            imgLauncher.setImageResource(R.drawable.launchericon);
        }

        TextView txtTitle = activity.findViewById(R.id.txTitle);
        txtTitle.setText(pageTitle);
    }

}
