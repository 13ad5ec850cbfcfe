package com.zalvezo.cfc.fincorp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void opensEachScreenWithTheCustomersRecord() {
        Intent start = new Intent().putExtra("cus_code", "C100").putExtra("NomineeName", "Ravi").putExtra("cus_pvalue", "5000");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, start).setup().get();
        int[] buttons = {R.id.personal, R.id.nominee, R.id.purchase, R.id.sqldatabase};
        Class<?>[] screens = {personal.class, nominee.class, purchase.class, sqldatabase.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(dashboard).getNextStartedActivityForResult().intent;
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("C100", started.getStringExtra("cus_code"));
            assertEquals("Ravi", started.getStringExtra("NomineeName"));
            assertEquals("5000", started.getStringExtra("cus_pvalue"));
        }
    }
}
