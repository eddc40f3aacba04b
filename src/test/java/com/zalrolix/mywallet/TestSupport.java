/*
 * Gives the Robolectric tests one shared way to reset process-wide state, start and recreate the
 * ManageActivity host, and drive the main looper that the screens post work to. Call reset before
 * startHost, because the host reads the preference, database, filter and date singletons that
 * reset rebuilds. The host controller sits in a static field, so recreateHost always acts on the
 * host started last. The view helpers lay out lists, read texts, and tap popup rows and dialog
 * buttons. Each tap is followed by an idle, so work the tap posts has run before the test checks
 * its result.
 */
package com.zalrolix.mywallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zalrolix.mywallet.activity.ManageActivity;
import com.zalrolix.mywallet.model.CloudItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.FilterState;
import app.util.PreferencesHolder;
import app.util.SelectedDate;
import data.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: a fresh start of the process-wide state, the host, and the main looper. */
public final class TestSupport {
    /**
     * Only startHost sets this. Calling recreateHost before any startHost throws a
     * NullPointerException.
     */
    private static ActivityController<ManageActivity> host;

    private TestSupport() {
    }

    /** Resets the singletons through the code's own reset paths, as a new process would have them. */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHolder.initPreferences(app);
        DatabaseHelper.resetInstance(app);
        FilterState.resetFilter();
        // Sets the selected day to now, so screens that show the selected day start on today.
        SelectedDate.setSelectedDate(new java.util.Date());
        // Clears both cloud paths, so a backup or setting left by an earlier test is not delivered
        // to the next test's listeners.
        FirebaseDatabase.getInstance().getReference("walletItem").setValue(null);
        FirebaseDatabase.getInstance().getReference("setting").setValue(null);
        return app;
    }

    /** Opens the host as the PIN screen does after a right PIN. */
    public static ManageActivity startHost() {
        host = Robolectric.buildActivity(ManageActivity.class).setup();
        // setup runs create, start, resume and makes the activity visible; the 500 ms idle then
        // runs the work the first screen posts.
        idle(500);
        return host.get();
    }

    /** Recreates the host started last, as a rotation does, and returns the new one. */
    public static ManageActivity recreateHost() {
        // recreate destroys the activity and builds a new one from its saved state, so the
        // reference startHost returned is stale afterwards.
        ManageActivity activity = host.recreate().get();
        idle(500);
        return activity;
    }

    /** Runs what the main looper has due within ms (the screens post work 300-500 ms ahead). */
    public static void idle(long ms) {
        // idleFor moves the paused looper's clock forward by ms and runs every task due by then;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen shown in the host's container. */
    public static Fragment shown(FragmentActivity activity) {
        // Idles first so a pending fragment transaction has been committed before the container is
        // read; gives null when nothing is in the container.
        idle(500);
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameManage);
    }

    /** Every table of the app's database. */
    public static String[] tables() {
        return new String[] {"TableCategory", "TableItem", "TableItemTemplate", "TableMoneySource",
                "TableNote", "TableNoteContent", "TablePass", "TablePassContent", "TableItemSpendingPlan"};
    }

    /** The text of the TextView with this id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The rows of a list, laid out as on a screen. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Robolectric runs no layout pass on its own, so the RecyclerView has no child rows until
        // it is measured and laid out. The 1000 by 2000 pixel box fixes how many rows get created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The text of the TextView with this id in each row of the list, laid out first. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only rows that fit in the 2000 pixel height exist as children, so a long list gives
        // fewer texts than it has items.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    /** Taps the row at position of the latest popup window's list (a PowerMenu opened by a "more" icon). */
    public static void popupItem(int position) {
        // Reads the last PopupWindow the app showed, so the popup must have been opened just
        // before; with none shown, popup is null and the next line throws.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With a null view, position is passed as both the position and the id to the list's item
        // click listener.
        findList(popup.getContentView()).performItemClick(null, position, position);
        idle(100);
    }

    /**
     * Depth-first in child order: the first ListView met wins, and the search gives null when the
     * tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the latest dialog, an androidx AlertDialog. */
    public static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Lets the button's handler, and any screen change it posts, run before the caller checks
        // the result.
        idle(500);
    }

    /** The backup stored at the signed-in user's path, read as the app reads it. */
    public static CloudItem cloudCopy() {
        // A one-slot array lets the anonymous listener hand out its result, since a captured local
        // must be effectively final.
        CloudItem[] found = new CloudItem[1];
        // getCurrentUser is null when nobody is signed in, so call this only after a sign-in.
        FirebaseDatabase.getInstance().getReference("walletItem/" + FirebaseAuth.getInstance().getCurrentUser().getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        found[0] = snapshot.getValue(CloudItem.class);
                    }

                    // A cancelled read leaves found[0] null, the same as an empty path.
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // Firebase answers listeners on the main thread, so a short idle lets onDataChange run
        // before found[0] is read.
        idle(10);
        return found[0];
    }
}
