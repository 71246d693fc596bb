/*
 * Shows a two-button alert with the alarm_time_first_popup message and reports the user's choice
 * to the hosting activity. onAttach stores the activity as the listener, so the host must
 * implement AlarmSettingsDialogListener. onCreateDialog then wires "Do Now" to onDoNow and "Later"
 * to onLater, and each call receives this fragment.
 */
package com.garraro.karate.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.garraro.karate.R;

/**
 *
 * Dialog fragment that shows the alarm settings prompt
 *
 */

public class AlarmSettingsDialogFragment extends DialogFragment {

    public interface AlarmSettingsDialogListener {
        public void onDoNow(DialogFragment dialog);
        public void onLater(DialogFragment dialog);
    }

    /**
     * Set in onAttach, which runs before the dialog is built, so the button handlers can call it
     * directly.
     */
    private AlarmSettingsDialogListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setMessage(R.string.alarm_time_first_popup)
                .setPositiveButton("Do Now", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the fragment itself so the host receives the dialog that was
                        // answered.
                        listener.onDoNow(AlarmSettingsDialogFragment.this);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLater(AlarmSettingsDialogFragment.this);
                    }
                });
        return dialogBuilder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming the
            // activity, rather than later on a button press.
            listener = (AlarmSettingsDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement AlarmSettingsDialogListener");
        }
    }

}
