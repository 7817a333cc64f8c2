/*
 * Blog entry view that adds nothing to BlogEntry; its three constructors only pass their arguments
 * to the matching parent constructors.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;

public class CurrentBlogEntry extends BlogEntry {

    public CurrentBlogEntry(Context context) {
        super(context);
    }

    public CurrentBlogEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentBlogEntry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
