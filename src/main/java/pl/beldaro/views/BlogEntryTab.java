package pl.beldaro.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The blog entry screen of tablets: the same entry with its comments, whose comment form
 * Comments puts below the list on tablets.
 */
public class BlogEntryTab extends BlogEntry {

    public BlogEntryTab(Context context) {
        super(context);
    }

    public BlogEntryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogEntryTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
