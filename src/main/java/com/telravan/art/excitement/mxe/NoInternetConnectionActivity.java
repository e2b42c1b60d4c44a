/*
 * Holds the user here until a connection is back. While offline, Retry only shows a toast. Once
 * online, it restarts the activity class named in the "activity" extra with the extras saved under
 * "activity_bundle", then finishes so Back does not return here.
 */
package com.telravan.art.excitement.mxe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telravan.art.excitement.mxe.util.ConnectivityHelper;

public class NoInternetConnectionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_connection);
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                retry();
            }
        });
    }

    private void retry() {
        if (!ConnectivityHelper.isInternetConnected(this)) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, (Class<?>) getIntent().getSerializableExtra("activity"));
        Bundle extras = getIntent().getBundleExtra("activity_bundle");
        // The bundle is optional; without it the caller starts with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}
