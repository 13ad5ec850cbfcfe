/*
 * Shows a customer's nominee and bank details passed in through the launching Intent, lets the
 * user unlock and edit them, and posts the edited values to a profile-update endpoint. onCreate
 * fills seven EditTexts from Intent extras and locks them. The edit button unlocks them and swaps
 * itself for the update button. The update button relocks them, swaps the buttons back and calls
 * sendAndRequestResponse, which lazily builds one Volley queue kept in requestQueue; onDestroy
 * stops that queue. The customer code is kept in a field because the request parameters need it
 * after onCreate has returned.
 */
package com.zalvezo.cfc.fincorp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class nominee extends Activity {

    ImageButton nomineeedit,backss;
    EditText nominee_name, rel_name, bank_name,acct_no, ifsc_code, bank_branch, age;
    Button updatenominee;
    /**
     * Customer code from the launching Intent, sent as the "username" parameter so the server
     * knows whose nominee record to change.
     */
    String cus_code;
    /**
     * Created on the first update and reused by later ones; it stays null until then, which is why
     * onDestroy checks it before stopping.
     */
    RequestQueue requestQueue;
    private String server_url = "https://api.lender.example/api/profile/profileUpdatenominee";
    private static final String TAG = nominee.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nominee);


        nominee_name = (EditText) findViewById(R.id.user_nominee_name);
        rel_name = (EditText) findViewById(R.id.user_relation);
        bank_name = (EditText) findViewById(R.id.user_bankname);
        acct_no = (EditText) findViewById(R.id.user_acno);
        ifsc_code = (EditText) findViewById(R.id.user_ifsc);
        bank_branch = (EditText) findViewById(R.id.bank_branch);
        age = (EditText) findViewById(R.id.user_age);

        ifsc_code = (EditText) findViewById(R.id.user_ifsc);
        nomineeedit = (ImageButton) findViewById(R.id.nomineeedit);
        backss = (ImageButton) findViewById(R.id.backss);
        updatenominee = (Button) findViewById(R.id.Update_nominee);

        // An absent extra makes getStringExtra return null, and setText(null) then shows an empty
        // field.
        cus_code = getIntent().getStringExtra("cus_code");
        String NomineeName = getIntent().getStringExtra("NomineeName");
        String NomineeRelationship = getIntent().getStringExtra("NomineeRelationship");
        String BankName = getIntent().getStringExtra("BankName");
        String AccountNo = getIntent().getStringExtra("AccountNo");
        String IfscCode = getIntent().getStringExtra("IfscCode");
        String BankBranch = getIntent().getStringExtra("BankBranch");
        String NomineeAge = getIntent().getStringExtra("NomineeAge");


        nominee_name.setText(NomineeName);
        rel_name.setText(NomineeRelationship);
        bank_name.setText(BankName);
        acct_no.setText(AccountNo);
        ifsc_code.setText(IfscCode);
        bank_branch.setText(BankBranch);
        age.setText(NomineeAge);

        // Places each cursor after the prefilled text so typing appends to it; for an empty field
        // the length is 0 and the cursor sits at the start.
        nominee_name.setSelection(nominee_name.getText().length());
        rel_name.setSelection(rel_name.getText().length());
        bank_name.setSelection(bank_name.getText().length());
        acct_no.setSelection(acct_no.getText().length());
        ifsc_code.setSelection(ifsc_code.getText().length());
        bank_branch.setSelection(bank_branch.getText().length());
        age.setSelection(age.getText().length());



        // Fields start read-only; only the edit button unlocks them.
        nominee_name.setEnabled(false);
        rel_name.setEnabled(false);
        bank_name.setEnabled(false);
        acct_no.setEnabled(false);
        ifsc_code.setEnabled(false);
        bank_branch.setEnabled(false);
        age.setEnabled(false);


        ImageButton imageButton= (ImageButton) findViewById(R.id.backss);
        // The update button stays hidden until editing begins, so a request can only be sent after
        // the edit button has been pressed.
        updatenominee.setVisibility(View.GONE);

        // Returns RESULT_OK with an empty Intent, so the caller learns that the screen closed but
        // receives none of the edited values.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });


        nomineeedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Black text marks the editable state; the update handler switches back to light
                // grey when it relocks the fields.
                nominee_name.setTextColor(Color.BLACK);
                rel_name.setTextColor(Color.BLACK);
                bank_name.setTextColor(Color.BLACK);
                acct_no.setTextColor(Color.BLACK);
                ifsc_code.setTextColor(Color.BLACK);
                bank_branch.setTextColor(Color.BLACK);
                age.setTextColor(Color.BLACK);

                nominee_name.setEnabled(true);
                rel_name.setEnabled(true);
                bank_name.setEnabled(true);
                acct_no.setEnabled(true);
                ifsc_code.setEnabled(true);
                bank_branch.setEnabled(true);
                age.setEnabled(true);


                // Only one of the edit and update buttons is visible at a time; this handler and
                // the update handler keep that swap paired.
                nomineeedit.setVisibility(View.GONE);
                updatenominee.setVisibility(View.VISIBLE);


            }

        });


        updatenominee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // Fields are relocked before the request is queued; their values are still read
                // later, because a disabled EditText keeps its text.
                nominee_name.setEnabled(false);
                rel_name.setEnabled(false);
                bank_name.setEnabled(false);
                acct_no.setEnabled(false);
                ifsc_code.setEnabled(false);
                bank_branch.setEnabled(false);
                age.setEnabled(false);

                nominee_name.setTextColor(Color.LTGRAY);
                rel_name.setTextColor(Color.LTGRAY);
                bank_name.setTextColor(Color.LTGRAY);
                acct_no.setTextColor(Color.LTGRAY);
                ifsc_code.setTextColor(Color.LTGRAY);
                bank_branch.setTextColor(Color.LTGRAY);
                age.setTextColor(Color.LTGRAY);


                updatenominee.setVisibility(View.GONE);
                nomineeedit.setVisibility(View.VISIBLE);
                // The UI already shows the locked state before any reply arrives, and a failure
                // only surfaces as a toast.
                sendAndRequestResponse();

            }

        });

    }


    /**
     * Builds and queues a POST with eight form fields for the customer in cus_code, creating the
     * queue on first use.
     */
    public void  sendAndRequestResponse() {
        // Lazy setup: a 1 MB (1024 * 1024 bytes) disk cache in the app cache directory plus an
        // HttpURLConnection-based network; start() launches the dispatcher threads that the add()
        // call below relies on.
        if (requestQueue == null) {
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
                        // object is not read; only a body that fails to parse shows "Update
                        // failed" here.
                        JSONObject jsonObject = null;
                        try {

                            jsonObject = new JSONObject(response);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(nominee.this, "Update failed", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport and HTTP errors end up here, logged at info level under the
                        // class's full name and reported with the same toast as a parse failure.
                        Log.i(TAG, "Error :" + error.toString());
                        Toast.makeText(nominee.this, "Update failed", Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Keys must match the parameter names the endpoint expects.
                params.put("username", cus_code);
                params.put("NomineeName",nominee_name.getText().toString());
                params.put("NomineeRelationship", rel_name.getText().toString());
                params.put("BankName", bank_name.getText().toString());
                params.put("AccountNo", acct_no.getText().toString());
                params.put("IfscCode", ifsc_code.getText().toString());
                params.put("NomineeAge", age.getText().toString());
                params.put("BankBranch", bank_branch.getText().toString());


                return params;
            }

        };
        // With this RequestQueue constructor, replies are delivered on the main thread, so both
        // listeners can show toasts directly.
        requestQueue.add(stringRequest);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's threads so they don't outlive the activity; the queue is null when no
        // update was ever sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

}
