package com.zalvezo.cfc.fincorp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class sqldatabaseTest {

    @Test
    public void savesTheContactInPreferences() {
        sqldatabase activity = Robolectric.buildActivity(sqldatabase.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Asha");
        ((EditText) activity.findViewById(R.id.editText2)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.editText3)).setText("asha@example.com");
        activity.findViewById(R.id.button).performClick();

        SharedPreferences prefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("Asha", prefs.getString("nameKey", null));
        assertEquals("9876543210", prefs.getString("phoneKey", null));
        assertEquals("asha@example.com", prefs.getString("emailKey", null));
        assertEquals("Thanks Asha", ShadowToast.getTextOfLatestToast());
    }
}
