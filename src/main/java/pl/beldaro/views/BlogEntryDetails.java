/*
 * Builds its rows in onFinishInflate and then fills them from a blog entry. The rows are a large
 * title, an info line, an HTML-rendered description and a share button. The info line joins the
 * blog name, the publication date and the DJ names with commas, and skips any part that is
 * missing. Outside the layout editor, setBlogEntry relies on those rows having already been
 * created.
 */
package pl.beldaro.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.aldenex.model.Item;

/**
 * The head of a blog entry: its title, its blog, publication date and DJs, its description (HTML)
 * and the share button. The rows are made in code.
 */
public class BlogEntryDetails extends LinearLayout {

    private TextView _title;
    private TextView _info;
    private TextView _description;
    private ShareView _shareView;
    /**
     * The pattern is day.month.year then 24-hour hours:minutes, with a Polish locale. The time
     * zone is set later, in onFinishInflate.
     */
    private SimpleDateFormat _dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", new Locale("pl"));

    public BlogEntryDetails(Context context) {
        super(context);
    }

    public BlogEntryDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogEntryDetails(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor the rows are never created, so setBlogEntry must not be called
        // there, because its text views would be null.
        if (!isInEditMode()) {
            setOrientation(VERTICAL);
            // Fixing the zone makes the times show as Warsaw time whatever the device's own zone
            // is.
            _dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
            int textColor = getResources().getColor(R.color.text_dark);

            _title = new TextView(getContext());
            _title.setTextSize(20);
            _title.setTextColor(textColor);
            addView(_title);

            _info = new TextView(getContext());
            _info.setTextColor(textColor);
            addView(_info);

            _description = new TextView(getContext());
            _description.setTextColor(textColor);
            addView(_description);

            _shareView = new ShareView(getContext());
            addView(_shareView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // This starts the view in its empty state: blank rows and the share button hidden.
            setBlogEntry(null);
        }
    }

    /**
     * Null empties the rows.
     */
    public void setBlogEntry(BlogEntry blogEntry) {
        _title.setText(blogEntry != null && blogEntry.name != null ? blogEntry.name : "");

        // A separator is added only when something already precedes it. For example, with no blog,
        // a date and DJs named A and one nameless, the line reads "<date>, A".
        StringBuilder info = new StringBuilder();
        if (blogEntry != null) {
            if (blogEntry.blog != null && blogEntry.blog.name != null)
                info.append(blogEntry.blog.name);
            if (blogEntry.publicationDate != null)
                info.append(info.length() > 0 ? ", " : "").append(_dateFormat.format(blogEntry.publicationDate.getTime()));
            if (blogEntry.djs != null) {
                for (Item dj : blogEntry.djs) {
                    if (dj.name != null)
                        info.append(info.length() > 0 ? ", " : "").append(dj.name);
                }
            }
        }
        _info.setText(info.toString());

        _description.setText(blogEntry != null && blogEntry.description != null ? Html.fromHtml(blogEntry.description) : "");
        // The share button shows only when the entry has a page.
        _shareView.setVisibility(blogEntry != null && blogEntry.page != null ? VISIBLE : GONE);
    }
}
