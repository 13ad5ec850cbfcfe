/*
 * Saves three text fields into a private SharedPreferences file and greets the user with the saved
 * name. On each button press the current texts of the three EditTexts are written under fixed keys
 * and committed, then the name is read back from the same preferences for the toast. Earlier
 * values under those keys are overwritten on each press.
 */
package com.zalvezo.cfc.fincorp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class sqldatabase extends AppCompatActivity {

    EditText ed1,ed2,ed3;
    Button b1;

    /**
     * The file name and keys are public so other code can read the same values; changing any of
     * them leaves previously saved data under the old name.
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Name = "nameKey";
    public static final String Phone = "phoneKey";
    public static final String Email = "emailKey";

    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqldatabase);

        ed1=(EditText)findViewById(R.id.editText);
        ed2=(EditText)findViewById(R.id.editText2);
        ed3=(EditText)findViewById(R.id.editText3);

        b1=(Button)findViewById(R.id.button);

        // MODE_PRIVATE limits the preferences file to this app.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String n  = ed1.getText().toString();
                String ph  = ed2.getText().toString();
                String e  = ed3.getText().toString();

                SharedPreferences.Editor editor = sharedpreferences.edit();

                editor.putString(Name, n);
                editor.putString(Phone, ph);
                editor.putString(Email, e);
                // commit writes synchronously before returning, so the read below sees the new
                // name; its boolean success result is not checked.
                editor.commit();

                // The null default only appears if the key is missing; an empty name field shows
                // "Thanks " followed by nothing.
                Toast.makeText(getApplicationContext(),"Thanks "+(sharedpreferences.getString(Name, null)),
                        Toast.LENGTH_LONG).show();
            }
        });
    }
}
