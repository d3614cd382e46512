package com.galnoto.astrologytools.clickastro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The command that starts the app (README, "Start the app"), not a test: the stand-in server, then
 * the app on Robolectric from a fresh install until start-up settles on the main grid (AppStart
 * answers the first-run prompts); prints the prompts passed and the visible text of the screen
 * reached, and draws that screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartCommand {

	@Test
	public void start() throws Exception {
		SCMainActivity main = AppStart.start();
		for (String prompt : AppStart.prompts) {
			System.out.println("Prompt answered:\n" + prompt);
		}
		System.out.println("Screen reached:\n" + AppStart.screenText(main));
		View screen = main.getWindow().getDecorView();
		// The decor view has its size from the w360dp-h640dp qualifiers only once laid out;
		// createBitmap throws on a zero width or height.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Made absolute so getParentFile is never null and the printed path shows where the
		// relative target directory resolved.
		File png = new File("target/start-screen.png").getAbsoluteFile();
		// FileOutputStream does not create missing directories.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen drawn to " + png);
	}
}
