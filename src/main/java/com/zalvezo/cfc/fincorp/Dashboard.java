package com.zalvezo.cfc.fincorp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Dashboard extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        open(R.id.personal, personal.class);
        open(R.id.nominee, nominee.class);
        open(R.id.purchase, purchase.class);
        open(R.id.sqldatabase, sqldatabase.class);
    }

    // starts the screen with the customer's record that started the app
    void open(int button, final Class<? extends Activity> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), screen);
                intent.putExtras(getIntent());
                startActivityForResult(intent, 1);
            }
        });
    }
}
