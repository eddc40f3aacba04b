package com.zalrolix.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.zalrolix.mywallet.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherShowsThePinPad() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] keys = {R.id.buttonNum0, R.id.buttonNum1, R.id.buttonNum2, R.id.buttonNum3, R.id.buttonNum4,
                R.id.buttonNum5, R.id.buttonNum6, R.id.buttonNum7, R.id.buttonNum8, R.id.buttonNum9};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(String.valueOf(i), ((TextView) activity.findViewById(keys[i])).getText().toString());
        }
        assertNotNull(activity.findViewById(R.id.radioNum5));
        assertEquals(activity.getString(R.string.enter_the_new_pin), ((TextView) activity.findViewById(R.id.text1)).getText().toString());
    }
}
