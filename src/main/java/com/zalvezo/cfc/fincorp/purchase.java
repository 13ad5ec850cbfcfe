/*
 * Read-only screen that shows four purchase-related values passed as Intent extras and closes with
 * RESULT_OK when its back button is pressed; nothing is edited or sent.
 */
package com.zalvezo.cfc.fincorp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class purchase extends Activity {
    TextView purchase_val,direct_val,ref_inr,bonus;
    ImageButton backs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase);

        purchase_val = (TextView)findViewById(R.id.producet_name);
        direct_val=(TextView)findViewById(R.id.directvalue);
        ref_inr=(TextView)findViewById(R.id.referal_inr);
        bonus=(TextView)findViewById(R.id.bonus);

        String cuspvalue=getIntent().getStringExtra("cus_pvalue");
        String cusdirectvalue=getIntent().getStringExtra("DirectValue");
        String cusreinr=getIntent().getStringExtra("cus_referalinr");
        String cusbonus=getIntent().getStringExtra("Bonus");

        purchase_val.setText(cuspvalue);
        // Only this value gets a "$" prefix; string concatenation turns a missing extra into
        // "$null", while a missing extra in the other three fields shows as empty.
        direct_val.setText("$"+cusdirectvalue);
        ref_inr.setText(cusreinr);
        bonus.setText(cusbonus);

        ImageButton imageButton= (ImageButton) findViewById(R.id.backs);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result Intent is empty, so the caller only learns that the screen closed.
                Intent returnIntent = new Intent();
                setResult(Activity.RESULT_OK,returnIntent);
                finish();

            }
        });






    }
}
