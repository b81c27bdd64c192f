/*
 * Keeps at most one loading DialogFragment per FragmentManager in a weak map. Showing records the
 * fragment before showing it, and dismissing removes it and then closes it, so both calls must
 * reach the same manager.
 */
package com.dalmelor.xysport.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One loading dialog a screen: shown once however often it is asked for, closed by the first
 * dismiss.
 */
public class DialogUtil {
    private static final String TAG = "progress_dialog";
    /**
     * A key that is present blocks further dialogs, and the weak keys let entries for managers no
     * longer referenced elsewhere disappear.
     */
    private static final Map<FragmentManager, ProgressDialogFragment> SHOWN = new WeakHashMap<>();

    public static void showDefaulteMessageProgressDialog(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Showing a dialog after the state is saved would throw, so the call does nothing then.
        if (SHOWN.containsKey(manager) || manager.isStateSaved()) {
            return;
        }
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        SHOWN.put(manager, dialog);
        dialog.show(manager, TAG);
    }

    public static void dismissProgressDialog(FragmentManager manager) {
        ProgressDialogFragment dialog = SHOWN.remove(manager);
        if (dialog != null) {
            // The fragment is removed first, so a second dismiss does nothing; allowing state loss
            // lets the dismiss work after onSaveInstanceState.
            dialog.dismissAllowingStateLoss();
        }
    }

    public static class ProgressDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(requireActivity());
            dialog.setMessage("加载中...");
            return dialog;
        }
    }
}
