package com.zalvezo.cfc.fincorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class purchaseTest {

    @Test
    public void showsTheSummaryAndGoesBack() {
        Intent intent = new Intent().putExtra("cus_pvalue", "5000").putExtra("DirectValue", "250")
                .putExtra("cus_referalinr", "120").putExtra("Bonus", "30");
        purchase activity = Robolectric.buildActivity(purchase.class, intent).setup().get();
        assertEquals("5000", ((TextView) activity.findViewById(R.id.producet_name)).getText().toString());
        assertEquals("$250", ((TextView) activity.findViewById(R.id.directvalue)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.referal_inr)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.bonus)).getText().toString());

        activity.findViewById(R.id.backs).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
