/*
 * Runs the app once and reports its first screen: AppRun.start waits for list rows, a second wait
 * covers the first thumbnail, then the toolbar title, the player text and each laid-out row are
 * printed, and the whole window is drawn into a PNG.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs MainActivity, prints what its screen shows and saves it to target/start.png.
 * Left out of the plain test run; run it by name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		MainActivity activity = AppRun.start().get();
		ListView list = activity.findViewById(R.id.listprincipale);
		// Thumbnails arrive after the rows, so without this wait the first row would print as
		// having none and the picture would lack it.
		AppRun.idleUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.video_thumbnail))
				.getDrawable() != null);
		System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
		System.out.println("Player: " + AppRun.player(activity));
		// getChildCount counts only the rows laid out on screen, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("Row " + i + ": " + ((TextView) row.findViewById(R.id.video_title)).getText()
					+ (((ImageView) row.findViewById(R.id.video_thumbnail)).getDrawable() != null
					? " [thumbnail]" : " [no thumbnail]"));
		}
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		// The target directory must already exist, or the stream fails to open.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/start.png");
	}
}
