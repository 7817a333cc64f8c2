/*
 * Blog entry tab that adds nothing to BlogEntryTab; its three constructors only pass their
 * arguments to the matching parent constructors.
 */
package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;

public class CurrentBlogEntryTab extends BlogEntryTab {

    public CurrentBlogEntryTab(Context context) {
        super(context);
    }

    public CurrentBlogEntryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentBlogEntryTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
