package com.zalvezo.cfc.fincorp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ProfileServer;

// The app's requests reach the stub through -Dhttps.proxyHost/-Dhttps.proxyPort (pom.xml).
@RunWith(RobolectricTestRunner.class)
public class ProfileUpdateTest {

    ProfileServer server;

    @Before
    public void startServer() throws Exception {
        server = new ProfileServer(Integer.getInteger("https.proxyPort"));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private Map<String, String> awaitUpdate(String username) throws InterruptedException {
        for (int i = 0; i < 100 && !server.customers.containsKey(username); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no update reached the profile server", server.customers.get(username));
        return server.customers.get(username);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void personalShowsEditsAndSendsTheProfile() throws Exception {
        Intent intent = new Intent().putExtra("cus_code", "C100").putExtra("cus_name", "Asha Rao")
                .putExtra("cus_addr", "12 Main St").putExtra("cus_age", "34").putExtra("cus_gender", "Male")
                .putExtra("cus_doj", "01-04-2020").putExtra("cus_dob", "5-6-1990").putExtra("cus_contact_num", "9876543210")
                .putExtra("cus_email", "asha@example.com").putExtra("IntroName", "Ravi").putExtra("IntroCode", "C001")
                .putExtra("cus_PanCard", "ABCDE1234F");
        personal activity = Robolectric.buildActivity(personal.class, intent).setup().get();
        EditText addr = (EditText) activity.findViewById(R.id.user_address);
        EditText dob = (EditText) activity.findViewById(R.id.user_dob);
        assertEquals("Asha Rao", text((TextView) activity.findViewById(R.id.user_name)));
        assertEquals("C001", text((TextView) activity.findViewById(R.id.introducer_code)));
        assertEquals("12 Main St", text(addr));
        assertTrue(((RadioButton) activity.findViewById(R.id.radioMale)).isChecked());
        assertFalse(addr.isEnabled());

        activity.findViewById(R.id.personaledit).performClick();
        assertTrue(addr.isEnabled());
        addr.setText("7 Lake Rd");
        dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1991, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9-3-1991", text(dob));
        activity.findViewById(R.id.Update_personal).performClick();

        assertFalse(addr.isEnabled());
        Map<String, String> expected = new HashMap<>();
        expected.put("username", "C100");
        expected.put("Address", "7 Lake Rd");
        expected.put("CustomerAge", "34");
        expected.put("EmailId", "asha@example.com");
        expected.put("Dob", "9-3-1991");
        expected.put("Pancard", "ABCDE1234F");
        expected.put("Gender", "Male");
        assertEquals(expected, awaitUpdate("C100"));
    }

    @Test
    public void personalChecksFemaleForAnyOtherGender() {
        Intent intent = new Intent().putExtra("cus_code", "C101").putExtra("cus_gender", "Female");
        personal activity = Robolectric.buildActivity(personal.class, intent).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.radioFemale)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.radioMale)).isChecked());
        personal noGender = Robolectric.buildActivity(personal.class, new Intent().putExtra("cus_code", "C101")).setup().get();
        assertTrue(((RadioButton) noGender.findViewById(R.id.radioFemale)).isChecked());
    }

    @Test
    public void nomineeShowsEditsAndSendsTheBankDetails() throws Exception {
        Intent intent = new Intent().putExtra("cus_code", "C100").putExtra("NomineeName", "Ravi Rao")
                .putExtra("NomineeRelationship", "Brother").putExtra("BankName", "State Bank").putExtra("AccountNo", "123456789")
                .putExtra("IfscCode", "SBIN0001234").putExtra("BankBranch", "Pune").putExtra("cus_age", "34")
                .putExtra("NomineeAge", "30");
        nominee activity = Robolectric.buildActivity(nominee.class, intent).setup().get();
        EditText bank = (EditText) activity.findViewById(R.id.user_bankname);
        EditText account = (EditText) activity.findViewById(R.id.user_acno);
        assertEquals("Ravi Rao", text((TextView) activity.findViewById(R.id.user_nominee_name)));
        assertEquals("State Bank", text(bank));
        assertFalse(bank.isEnabled());

        activity.findViewById(R.id.nomineeedit).performClick();
        assertTrue(bank.isEnabled());
        bank.setText("City Bank");
        account.setText("987654321");
        activity.findViewById(R.id.Update_nominee).performClick();

        assertFalse(bank.isEnabled());
        Map<String, String> expected = new HashMap<>();
        expected.put("username", "C100");
        expected.put("NomineeName", "Ravi Rao");
        expected.put("NomineeRelationship", "Brother");
        expected.put("BankName", "City Bank");
        expected.put("AccountNo", "987654321");
        expected.put("IfscCode", "SBIN0001234");
        expected.put("NomineeAge", "30");
        expected.put("BankBranch", "Pune");
        assertEquals(expected, awaitUpdate("C100"));
    }

    @Test
    public void updatesTellTheUserWhenTheServerFails() throws Exception {
        server.stop();
        Intent intent = new Intent().putExtra("cus_code", "C102").putExtra("cus_gender", "Male");
        nominee nomineeActivity = Robolectric.buildActivity(nominee.class, intent).setup().get();
        nomineeActivity.findViewById(R.id.nomineeedit).performClick();
        nomineeActivity.findViewById(R.id.Update_nominee).performClick();
        personal personalActivity = Robolectric.buildActivity(personal.class, intent).setup().get();
        personalActivity.findViewById(R.id.personaledit).performClick();
        personalActivity.findViewById(R.id.Update_personal).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Update failed", ShadowToast.getTextOfLatestToast());
    }
}
