/*
 * Blurs a bitmap on a background thread and hands the result back through a Handler. blur()
 * creates the RenderScript context on first use and starts a worker thread. The worker halves the
 * bitmap down toward a size threshold, center-crops it to the target aspect ratio, runs an
 * intrinsic Gaussian blur and scales the result to the requested size. The blur step and destroy()
 * both lock on the BitmapBlur instance, so destroy() waits for a running blur. A worker that
 * reaches the lock after destroy() returns without calling the listener.
 */
package pl.aldenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur
{
    public BitmapBlur(Context context)
    {
        _context = context;
    }

    public void blur(Bitmap input, int scale, int width, int height, OnBlurFinishedListener listener)
    {
        if (_renderScript == null)
        {
            _renderScript = RenderScript.create(_context);
        }
        // The no-argument Handler binds to the calling thread's Looper, so blur() must be called
        // from a thread that has one, and the listener then runs on that thread.
        BlurringThread bt = new BlurringThread(listener, width, height, scale, input, new Handler());
        bt.start();
    }

    private static Bitmap halveBitmapSize(Bitmap input)
    {
        return Bitmap.createScaledBitmap(input, input.getWidth() / 2, input.getHeight() / 2, true);
    }

    /**
     * Counts halvings until either side drops below its threshold, then subtracts one, so the
     * result is the last size still at or above both thresholds. For example, 1000x800 with
     * threshold 130 passes at 1000x800, 500x400 and 250x200, stops at 125x100 and returns 2. An
     * input already below the threshold returns -1, which the caller's loop treats as no halving.
     */
    private static int numberOfHalves(Bitmap input, int thresholdWidth, int thresholdHeight)
    {
        int w = input.getWidth();
        int h = input.getHeight();
        int count = 0;
        while(w >= thresholdWidth && h >= thresholdHeight)
        {
            w /= 2;
            h /= 2;
            count += 1;
        }
        return count - 1;
    }

    private static Bitmap fastResizeToSmallestPossible(Bitmap input, int thresholdWidth, int thresholdHeight)
    {
        Bitmap tmp = input;
        int times = numberOfHalves(tmp, thresholdWidth, thresholdHeight);
        while(times > 0)
        {
            tmp = halveBitmapSize(tmp);
            --times;
        }
        return tmp;
    }

    public synchronized void destroy()
    {
        if (_renderScript == null)
        {
            return;
        }
        _renderScript.destroy();
        _renderScript = null;
    }

    public interface OnBlurFinishedListener
    {
        public void onBlurFinished(Bitmap result);
    }
    private class BlurringThread extends Thread
    {
        private Bitmap _output;
        private Bitmap _input;
        private int _strength;
        private int _dstWidth;
        private int _dstHeight;
        private OnBlurFinishedListener _listener;
        private Handler _handler;

        public BlurringThread(OnBlurFinishedListener listener, int width, int height, int strength, Bitmap input, Handler handler)
        {
            _listener = listener;
            _dstWidth = width;
            _dstHeight = height;
            _strength = strength;
            _input = input;
            _handler = handler;
        }

        public void run()
        {
            // The scale argument serves as both thresholds: a larger value keeps more pixels, so
            // the fixed radius below covers a smaller share of the image.
            _input = fastResizeToSmallestPossible(_input, _strength, _strength);
            float inputAR = (float) _input.getWidth() / _input.getHeight();
            float outputAR = (float) _dstWidth / _dstHeight;
            if(inputAR > outputAR)
            {
                // The bitmap is wider than the target, so full height is kept and equal margins
                // are cut left and right. For example, 250x200 to a 100x100 target gives width 200
                // and a 25-pixel offset.
                int width = Math.round(_input.getHeight() * outputAR);
                int delta = _input.getWidth() - width;
                _input = Bitmap.createBitmap(_input, delta / 2, 0, width, _input.getHeight());
            }
            else if(inputAR < outputAR)
            {
                int height = Math.round(_input.getWidth() / outputAR);
                int delta = _input.getHeight() - height;
                _input = Bitmap.createBitmap(_input, 0, delta / 2, _input.getWidth(), height);
            }
            _output =  Bitmap.createBitmap(_input.getWidth(), _input.getHeight(), Bitmap.Config.ARGB_8888);
            synchronized (BitmapBlur.this)
            {
                if (_renderScript == null)
                {
                    return;
                }
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(_renderScript, Element.U8_4(_renderScript));
                Allocation tmpIn = Allocation.createFromBitmap(_renderScript, _input);
                Allocation tmpOut = Allocation.createFromBitmap(_renderScript, _output);
                //Intrinsic Gausian blur filter
                float scale = 10;
                script.setRadius(scale);
                script.setInput(tmpIn);
                script.forEach(tmpOut);
                tmpOut.copyTo(_output);
                // finish() waits for the queued blur to complete before the allocations and the
                // script are destroyed.
                _renderScript.finish();
                tmpIn.destroy();
                tmpOut.destroy();
                script.destroy();
            }
            _output =  Bitmap.createScaledBitmap(_output, _dstWidth, _dstHeight, true);
            _handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    _listener.onBlurFinished(_output);
                }
            });
        }

    }

    private RenderScript _renderScript;
    private Context _context;

    public final static int WEAK = 130;
    public final static int MEDIUM = 80;
    public final static int STRONG = 30;
}
