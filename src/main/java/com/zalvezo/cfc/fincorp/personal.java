/*
 * Displays a customer's personal profile from Intent extras, lets the user edit address, age,
 * birth date, email, PAN and gender, and posts these to a profile-update endpoint. onCreate fills
 * TextViews with fixed data (code, name, introducer, mobile, joining date) and EditTexts with
 * editable data, then locks the editable ones. The edit button unlocks them. The update button
 * relocks them and, if a gender radio button is checked, stores it in genderradioButton and calls
 * sendAndRequestResponse; the field values are read when Volley builds the form body. Tapping the
 * birth-date field opens datepicker, which writes the chosen date back into that field.
 */
package com.zalvezo.cfc.fincorp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class personal extends Activity {

    RadioGroup radioGroup;
    RadioButton male;
    RadioButton female;


    /**
     * Set by the update handler just before sending; getParams reads its label for the "Gender"
     * field, so it has to be assigned before any request is queued.
     */
    RadioButton genderradioButton;
    ImageButton personaledit,back;
    EditText addr, age, dob, email;
    EditText gender;
    TextView doj,mobile,intro_name,intro_code;
    TextView user_code,user_name;
    EditText pan_no;
    Button updatepersonal;
    /**
     * Today's date, captured each time the picker opens and used only as its initial selection.
     */
    private int mYear, mMonth, mDay;
    EditText selectDate, selectTime;
    RequestQueue requestQueue;
    private String server_url = "https://api.lender.example/api/profile/profileUpdate";
    private static final String TAG = personal.class.getName();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal);

        user_code = (TextView) findViewById(R.id.user_code);
        user_name = (TextView) findViewById(R.id.user_name);
        intro_name = (TextView) findViewById(R.id.introducer_name);
        intro_code = (TextView) findViewById(R.id.introducer_code);
        mobile = (TextView) findViewById(R.id.user_mobile_no);
        doj = (TextView) findViewById(R.id.user_dateofjoining);
        addr = (EditText) findViewById(R.id.user_address);
        age = (EditText) findViewById(R.id.user_age);
        dob = (EditText) findViewById(R.id.user_dob);
        email = (EditText) findViewById(R.id.email_id);
        pan_no = (EditText) findViewById(R.id.pan_no);
        personaledit = (ImageButton) findViewById(R.id.personaledit);
        back = (ImageButton) findViewById(R.id.back);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        male=(RadioButton)findViewById(R.id.radioMale);
        female=(RadioButton)findViewById(R.id.radioFemale);

        back.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                Intent intent = new Intent(getApplicationContext(),Dashboard.class);
                startActivity(intent);

            }
        });

        // selectDate refers to the same user_dob view as dob, so the date the picker writes is
        // what getParams sends as Dob.
        selectDate  = (EditText)findViewById(R.id.user_dob);

        // dob stays disabled until editing starts, and a disabled view does not deliver clicks, so
        // the picker only opens in edit mode.
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datepicker();
            }
        });
        updatepersonal = (Button) findViewById(R.id.Update_personal);



        final String cusname = getIntent().getStringExtra("cus_name");
        final String cuscode = getIntent().getStringExtra("cus_code");
        String cusaddr = getIntent().getStringExtra("cus_addr");
        String cusage = getIntent().getStringExtra("cus_age");
        String cusgender = getIntent().getStringExtra("cus_gender");
        String cusdoj = getIntent().getStringExtra("cus_doj");
        String cusdob = getIntent().getStringExtra("cus_dob");
        String customermobile=getIntent().getStringExtra("cus_contact_num");

        String cusemail = getIntent().getStringExtra("cus_email");
        String introname=getIntent().getStringExtra("IntroName");
        String introcode=getIntent().getStringExtra("IntroCode");
        String cuspan = getIntent().getStringExtra("cus_PanCard");

        user_name.setText(cusname);
        user_code.setText(cuscode);
        addr.setText(cusaddr);
        age.setText(cusage);
        dob.setText(cusdob);
        email.setText(cusemail);
        pan_no.setText(cuspan);
        intro_code.setText(introcode);
        intro_name.setText(introname);
        mobile.setText(customermobile);
        doj.setText(cusdoj);

        // Putting the constant first tolerates a missing extra; any value other than exactly
        // "Male", including null or a different case, checks the female button.
        if("Male".equals(cusgender)) {
            male.setChecked(true);

        }
        else
        {
            female.setChecked(true);
        }

        // Moves each cursor after the prefilled text; an empty field gives length 0.
        addr.setSelection(addr.getText().length());
        age.setSelection(age.getText().length());
        dob.setSelection(dob.getText().length());
        email.setSelection(email.getText().length());
        pan_no.setSelection(pan_no.getText().length());


        // Locks the editable fields; the TextViews for code, name, introducer, mobile and joining
        // date are never made editable.
        age.setEnabled(false);
        dob.setEnabled(false);

        email.setEnabled(false);
        pan_no.setEnabled(false);
        addr.setEnabled(false);
        male.setEnabled(false);
        female.setEnabled(false);

        updatepersonal.setVisibility(View.GONE);

        ImageButton imageButton= (ImageButton) findViewById(R.id.back);
        // A View holds one click listener, so this replaces the listener set earlier on the same
        // button: pressing back returns RESULT_OK with an empty Intent and finishes.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });


        personaledit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            addr.setEnabled(true);
              // Enabling the group does not enable its child buttons, which is why male and female
              // are enabled individually below.
              radioGroup.setEnabled(true);
              age.setEnabled(true);
            dob.setEnabled(true);

            email.setEnabled(true);
            pan_no.setEnabled(true);
            male.setEnabled(true);
            female.setEnabled(true);

            addr.setTextColor(Color.BLACK);
              age.setTextColor(Color.BLACK);
              dob.setTextColor(Color.BLACK);
              email.setTextColor(Color.BLACK);
              pan_no.setTextColor(Color.BLACK);
              male.setTextColor(Color.BLACK);
              female.setTextColor(Color.BLACK);


              personaledit.setVisibility(View.GONE);
              updatepersonal.setVisibility(View.VISIBLE);


            }

        });

        updatepersonal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The radio buttons are not disabled here; sendAndRequestResponse disables them
                // after queuing, so they stay enabled whenever no request is sent.
                addr.setEnabled(false);
                age.setEnabled(false);
                dob.setEnabled(false);

                email.setEnabled(false);
                pan_no.setEnabled(false);

                addr.setTextColor(Color.LTGRAY);
                age.setTextColor(Color.LTGRAY);
                dob.setTextColor(Color.LTGRAY);
                email.setTextColor(Color.LTGRAY);
                pan_no.setTextColor(Color.LTGRAY);
                male.setTextColor(Color.LTGRAY);
                female.setTextColor(Color.LTGRAY);

                // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
                // yields null, so skipping the send in that case keeps getParams from using a
                // missing button.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                genderradioButton = (RadioButton) (findViewById(selectedId));
                // only submit when a gender is selected
                if (selectedId == -1)
                {
                }else
                {
                    sendAndRequestResponse();
                }
                // The buttons swap back whether or not a request was sent.
                updatepersonal.setVisibility(View.GONE);
                personaledit.setVisibility(View.VISIBLE);

            }

        });
    }



    /**
     * Opens a date dialog that starts at today and, on confirmation, writes day-month-year into
     * the birth-date field. Calendar months are zero-based, hence the +1: dayOfMonth 7 and
     * monthOfYear 0 produce "7-1-" followed by the year. There is no zero padding, so single-digit
     * parts stay one character.
     */
    public void datepicker(){

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker datePicker,int year,int monthOfYear, int dayOfMonth){
                selectDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        },mYear,mMonth,mDay);
        datePickerDialog.show();
    }

    /**
     * Builds and queues a POST with seven form fields for the customer shown in user_code,
     * creating the queue on first use.
     */
    public void  sendAndRequestResponse() {
        if (requestQueue == null) {
            // Lazy setup: a 1 MB disk cache in the app cache directory and an
            // HttpURLConnection-based network; start() launches the dispatcher threads needed
            // before add() can run requests.
            Cache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024);
            Network network = new BasicNetwork(new HurlStack());
            requestQueue = new RequestQueue(cache, network);
            requestQueue.start();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, server_url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // A body that parses as JSON produces no visible feedback and the parsed
                        // object is not read; only a parse failure or the error listener shows
                        // "Update failed".
                        JSONObject jsonObject = null;
                        try {

                            jsonObject = new JSONObject(response);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(personal.this, "Update failed", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "Error :" + error.toString());
                        Toast.makeText(personal.this, "Update failed", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The username comes from the user_code TextView, which was filled from the
                // cus_code extra.
                params.put("username", user_code.getText().toString());
                params.put("Address", addr.getText().toString());
                params.put("CustomerAge", age.getText().toString());
                params.put("EmailId", email.getText().toString());
                // Sent in whatever format the field holds: the prefilled extra as passed, or
                // day-month-year after the picker has been used.
                params.put("Dob", dob.getText().toString());
                params.put("Pancard", pan_no.getText().toString());
                params.put("Gender", genderradioButton.getText().toString());

                return params;
            }

        };
        requestQueue.add(stringRequest);
        // The radio buttons lock right after queuing, not after a reply, so they lock whether or
        // not the update succeeds.
        male.setEnabled(false);
        female.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's threads when the activity is destroyed; the queue is null if nothing
        // was ever sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
