package com.zalnetor.thspatrol.office;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.thspatrol.main.MainTestSupport;
import java.util.ArrayList;
import java.util.List;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the office tests share: a signed-in user as the login screen leaves one, the screens the
 * app starts, and the texts of lists and popups.
 */
final class OfficeTestSupport {

    private OfficeTestSupport() {
    }

    /** The system asked for the phone's storage and the user allows it. */
    static void allowStorageWhenAsked(android.app.Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        org.junit.Assert.assertNotNull("storage was not asked for", asked);
        org.junit.Assert.assertEquals(java.util.Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                java.util.Arrays.asList(asked.requestedPermissions));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Logs the seeded user in on the login screen. */
    static void signIn(String userId) {
        MainTestSupport.loginAs(userId);
    }

    /** Whether a toast with the text was shown (also one with a custom view, as ToastUtils makes). */
    static boolean toastShown(String text) {
        if (org.robolectric.shadows.ShadowToast.showedToast(text)) {
            return true;
        }
        for (android.widget.Toast t : org.robolectric.Shadows.shadowOf(
                (android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            List<String> texts = new ArrayList<>();
            if (t.getView() != null) {
                texts(t.getView(), texts);
            }
            if (texts.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A view of the newest showing dialog (popups, pickers) that holds the id. */
    static View dialogView(int id) {
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.app.Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        throw new AssertionError("no showing dialog holds the view");
    }

    /** The texts of every showing dialog, newest last. */
    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                texts(d.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    /** The view of the newest showing dialog whose text is the given one. */
    static View dialogText(String text) {
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.app.Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) {
                View v = withText(d.getWindow().getDecorView(), text);
                if (v != null) {
                    return v;
                }
            }
        }
        throw new AssertionError("no showing dialog has the text " + text);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = withText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A row's child view with the given id. */
    static View rowView(RecyclerView recycler, int position, int id) {
        rows(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A row's item view. */
    static View row(RecyclerView recycler, int position) {
        rows(recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
