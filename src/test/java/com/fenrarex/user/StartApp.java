/*
 * Starts the app as it would open on a device, waits until the home list has loaded its data from
 * the test server, then draws the whole window into a bitmap and writes it as a PNG. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.fenrarex.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenrarex.user.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine (README): the stand-in server, EztApplication.onCreate, the
 * launcher activity, and a picture of the first screen in target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = activity.findViewById(R.id.recycler_view);
        // More than three items means the server's data has arrived, not just the list's fixed
        // rows.
        waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3);
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the laid-out window, so the decor view must already have a nonzero
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist; try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
