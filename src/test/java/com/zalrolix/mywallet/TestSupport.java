package com.zalrolix.mywallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.zalrolix.mywallet.activity.ManageActivity;

import java.time.Duration;

import app.util.FilterState;
import app.util.PreferencesHolder;
import app.util.SelectedDate;
import data.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: a fresh start of the process-wide state, the host, and the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Resets the singletons through the code's own reset paths, as a new process would have them. */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHolder.initPreferences(app);
        DatabaseHelper.resetInstance(app);
        FilterState.resetFilter();
        SelectedDate.setSelectedDate(new java.util.Date());
        FirebaseDatabase.getInstance().getReference("walletItem").setValue(null);
        FirebaseDatabase.getInstance().getReference("setting").setValue(null);
        return app;
    }

    /** Opens the host as the PIN screen does after a right PIN. */
    public static ManageActivity startHost() {
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        idle(500);
        return activity;
    }

    /** Runs what the main looper has due within ms (the screens post work 300-500 ms ahead). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen shown in the host's container. */
    public static Fragment shown(FragmentActivity activity) {
        idle(500);
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameManage);
    }
}
