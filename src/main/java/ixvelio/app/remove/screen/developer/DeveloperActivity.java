/*
 * Sets the developer layout and attaches click listener objects to its back button and test-suite
 * row, each given this activity and a fixed number.
 */
package ixvelio.app.remove.screen.developer;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.PrimaryClickListener;
import app.dialogs.SecondaryClickListener;

import ixvelio.app.remove.R;

/**
 * Developer tools: the ads SDK's test suite, and close.
 */
public final class DeveloperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        findViewById(R.id.ibBack).setOnClickListener(new PrimaryClickListener(this, 4));
        findViewById(R.id.vTestSuite).setOnClickListener(new SecondaryClickListener(this, 3));
    }
}
