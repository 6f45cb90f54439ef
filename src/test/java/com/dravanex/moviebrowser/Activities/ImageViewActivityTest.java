/*
 * Checks that ImageView_Activity shows the picture named by its "img_url" extra. It writes a 16 by
 * 16 PNG to a temporary file and passes its file URI, so no network is involved. It then waits for
 * the image view to receive a decoded bitmap drawable.
 */
package com.dravanex.moviebrowser.Activities;

import static com.dravanex.moviebrowser.StubApi.waitUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dravanex.moviebrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    @Test
    public void showsTheImageAtImgUrl() throws Exception {
        File png = File.createTempFile("image", ".png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageView_Activity.class)
                .putExtra("img_url", Uri.fromFile(png).toString());
        ImageView_Activity activity = Robolectric.buildActivity(ImageView_Activity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.image_viewer);
        waitUntil(() -> image.getDrawable() != null);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }
}
