package ixvelio.app.remove.screen.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.SecondaryClickListener;

import ixvelio.app.remove.R;

/**
 * Opened when another app shares an image to this one: shows the image, and back.
 */
public final class ShareImageToIxveLioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        Intent intent = getIntent();
        Uri image = intent == null ? null : (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (image != null) {
            ((ImageView) findViewById(R.id.ivSharedImage)).setImageURI(image);
        }
        // Back is the default case of app.ui.SecondaryClickListener.
        findViewById(R.id.ibBack).setOnClickListener(new SecondaryClickListener(this, 7));
    }
}
