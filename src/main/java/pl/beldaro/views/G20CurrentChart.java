/*
 * Chart subclass that adds nothing; each constructor forwards to the matching Chart constructor,
 * so behaviour and the default renderer come from Chart.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;

public class G20CurrentChart extends Chart {

    public G20CurrentChart(Context context) {
        super(context);
    }

    public G20CurrentChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public G20CurrentChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
