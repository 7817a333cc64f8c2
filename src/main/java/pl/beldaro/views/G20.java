package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The G20 screen: one chart list that shows the current chart or the candidates, as its current
 * screen type says.
 */
public class G20 extends ChartPager {

    public G20(Context context) {
        super(context);
    }

    public G20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public G20(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
