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

/** BitmapBlur through the RenderScript stand-in: a hard black/white edge comes back soft. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapBlurTest {

    private Bitmap result;

    @Test
    public void blursAHardEdgeIntoGreysAtTheRequestedSize() throws Exception {
        // 200x100, black left half, white right half; cropped to the 80x80 target's square, the
        // edge lands in the middle of the result.
        Bitmap input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        input.eraseColor(Color.BLACK);
        for (int x = 100; x < 200; x++) {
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
        assertTrue(Color.red(result.getPixel(2, 40)) < 16);
        assertTrue(Color.red(result.getPixel(77, 40)) > 239);
        int edge = Color.red(result.getPixel(40, 40));
        assertTrue("edge not blurred: " + edge, edge > 64 && edge < 192);
    }
}
