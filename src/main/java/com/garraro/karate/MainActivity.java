/*
 * Shows a list of video titles loaded in the background and, on a fresh start, prompts the user to
 * set a training alarm. onCreate hands the app resources to JsonResourceReader before starting
 * loader 0, whose results replace the adapter's titles in onLoadFinished. The dialog's callbacks
 * either open the system set-alarm screen or dismiss the dialog.
 */
package com.garraro.karate;

import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import com.garraro.karate.model.Video;
import com.garraro.karate.ui.video.VideoListLoader;
import com.garraro.karate.util.JsonResourceReader;
import com.garraro.karate.widgets.AlarmSettingsDialogFragment;

/**
 * Launcher screen: lists the bundled videos and asks for the training alarm time
 */

public class MainActivity extends AppCompatActivity implements
        AlarmSettingsDialogFragment.AlarmSettingsDialogListener, LoaderManager.LoaderCallbacks<List<Video>> {

    private ArrayAdapter<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the static field that JsonResourceReader.readJson reads from, so it has to run
        // before anything reads a resource.
        JsonResourceReader.init(getResources());
        titles = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(titles);
        setContentView(list);
        // initLoader reuses an existing loader with id 0 on recreation instead of making a new
        // one, so a configuration change does not reload.
        getSupportLoaderManager().initLoader(0, null, this);
        // The bundle is non-null only on recreation, when the fragment manager restores a dialog
        // already shown, so this check avoids showing a second copy.
        if (savedInstanceState == null) {
            new AlarmSettingsDialogFragment().show(getSupportFragmentManager(), "alarm");
        }
    }

    @Override
    public Loader<List<Video>> onCreateLoader(int id, Bundle args) {
        return new VideoListLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<List<Video>> loader, List<Video> videos) {
        // Clearing first makes each delivery replace the list rather than append to it, and a null
        // delivery leaves the list empty.
        titles.clear();
        if (videos != null) {
            for (Video video : videos) {
                titles.add(video.getTitle());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Video>> loader) {
        titles.clear();
    }

    @Override
    public void onDoNow(DialogFragment dialog) {
        startActivity(new Intent(AlarmClock.ACTION_SET_ALARM));
    }

    @Override
    public void onLater(DialogFragment dialog) {
        dialog.dismiss();
    }
}
