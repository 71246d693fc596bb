/*
 * Drives the start-up alarm prompt through MainActivity. The tests check the message text, that
 * the positive button starts an activity with the set-alarm action, and that the negative button
 * closes the dialog without starting anything. A last test hosts the fragment in an activity that
 * does not implement the listener and expects a ClassCastException whose message names that host.
 */
package com.garraro.karate.widgets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.AlarmClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.garraro.karate.MainActivity;
import com.garraro.karate.R;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsDialogFragmentTest {

    private MainActivity activity;
    private AlertDialog dialog;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This relies on onCreate showing the dialog on a fresh launch, so the latest dialog is
        // the alarm prompt.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void promptAtStartCarriesTheAlarmText() {
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.alarm_time_first_popup), message.getText().toString());
    }

    @Test
    public void doNowOpensTheSetAlarmScreen() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handling is posted to the main looper, and idling it runs the listener
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void laterClosesTheDialogAndStartsNothing() {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hostWithoutListenerFailsNamingIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassCastException e = assertThrows(ClassCastException.class, () -> {
            new AlarmSettingsDialogFragment().show(host.getSupportFragmentManager(), null);
            // show only queues the transaction, and executing it here makes the failure happen
            // inside the assertThrows block.
            host.getSupportFragmentManager().executePendingTransactions();
        });
        // The host's toString is part of the expected text, so the message must name this exact
        // instance.
        assertEquals(host + " must implement AlarmSettingsDialogListener", e.getMessage());
    }
}
