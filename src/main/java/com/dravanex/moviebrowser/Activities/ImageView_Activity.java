/*
 * Loads the image at the img_url intent extra into a single ImageView with Glide.
 */
package com.dravanex.moviebrowser.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dravanex.moviebrowser.R;

public class ImageView_Activity extends AppCompatActivity {
    String img_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        // img_url stays null when the extra is absent and is passed to Glide unchanged.
        if (getIntent().hasExtra("img_url")) {
            img_url = getIntent().getStringExtra("img_url");
        }

        ImageView imageView = findViewById(R.id.image_viewer);

        Glide.with(this).load(img_url).into(imageView);

    }
}
