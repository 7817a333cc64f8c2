package pl.aldenex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What BitmapBlur decides itself: the image is cropped to the target's shape around its centre
 * and comes back at the target's size, on the thread that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapBlurTest {

    private Bitmap result;

    @Test
    public void cropsToTheTargetsShapeAroundTheCentreAtTheTargetsSize() throws Exception {
        // 200x100: a white square in the middle between black sides that a square target's crop
        // leaves out.
        Bitmap input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.BLACK);
        for (int x = 50; x < 150; x++) {
            for (int y = 0; y < 100; y++) {
                input.setPixel(x, y, Color.WHITE);
            }
        }

        new BitmapBlur(RuntimeEnvironment.getApplication()).blur(input, BitmapBlur.WEAK, 80, 80,
                new BitmapBlur.OnBlurFinishedListener() {
                    @Override
                    public void onBlurFinished(Bitmap blurred) {
                        result = blurred;
                    }
                });
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull("blur did not finish", result);
        assertEquals(80, result.getWidth());
        assertEquals(80, result.getHeight());
        for (int x = 0; x < 80; x += 79) {
            assertTrue("black at " + x, Color.red(result.getPixel(x, 40)) > 200);
        }
    }
}
