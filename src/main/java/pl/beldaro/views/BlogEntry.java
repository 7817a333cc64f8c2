/*
 * Detail screen for one blog entry, built around a comments list that holds every other part.
 * After inflation it finds the comments view, then adds four headers: details, auto content, poll
 * and action button. It then adds two footers, other entries and the download footer. The comments
 * view is initialised and exposed as the scrollable and as the remote content, and the screen
 * starts on the preloader. The create methods are protected, so a subclass can replace individual
 * parts.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import gartevo.data.ValueObject;

import pl.beldaro.lib.R;
import pl.aldenex.views.RemoteContent;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class BlogEntry extends RemoteContent implements ScrollableContainer {
    /**
     * Set to the comments view in onFinishInflate, since that list scrolls the whole screen.
     */
    protected ValueObject<Scrollable> _scrollable = new ValueObject<>();
    protected Comments _commentsView;
    protected BlogEntryDetails _detailsView;
    protected BlogEntryContent _contentView;
    protected PollView _pollView;
    protected OtherBlogEntries _otherBlogEnries;
    protected DownloadAldeNex _downloadAldeNexFooter;
    protected LayoutInflater _inflater;
    protected pl.beldaro.model.BlogEntry _blogEntry;

    public BlogEntry(Context context) {
        super(context);
    }

    public BlogEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlogEntry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            _inflater = LayoutInflater.from(getContext());

            // Order matters. The comments view has to be found first because every other part is
            // added to it, and headers and footers appear in the order they are added.
            createCommentsView();
            createDetailsView();
            createContentView();
            createPollView();
            createActionButtonView();
            createOtherBlogsView();
            createDownloadAldeNexView();

            // init runs only after all headers and footers have been added.
            _commentsView.init();
            _scrollable.setValue(_commentsView);

            showPreloader();
        }
    }

    protected void createCommentsView() {
        _commentsView = (Comments) findViewById(R.id.commentsView);
    }

    protected void createDetailsView() {
        // Inflated against the comments list for layout params without attaching, then added as a
        // non-selectable header.
        _detailsView = (BlogEntryDetails) _inflater.inflate(R.layout.blog_entry_details, _commentsView, false);
        _commentsView.addHeaderView(_detailsView, null, false);
    }

    protected void createOtherBlogsView() {
        _otherBlogEnries = (OtherBlogEntries) _inflater.inflate(R.layout.blog_entry_other_entries, _commentsView, false);
        _commentsView.addFooterView(_otherBlogEnries, null, false);
    }

    protected void createDownloadAldeNexView() {
        _downloadAldeNexFooter = (DownloadAldeNex) _inflater.inflate(R.layout.download_eska_go_footer, _commentsView, false);
        _commentsView.addFooterView(_downloadAldeNexFooter, null, false);
    }

    protected void createContentView() {
        // Created in code rather than inflated. The field's type is cast to View so it can be
        // added as a header.
        _contentView = new BlogEntryAutoContent( getContext() );
        _commentsView.addHeaderView((View) _contentView, null, false);
    }

    protected void createPollView() {
        _pollView = (PollView) _inflater.inflate(R.layout.blog_entry_poll, _commentsView, false);
        _commentsView.addHeaderView(_pollView, null, false);
    }

    protected void createActionButtonView() {
        // Uses the single-argument addHeaderView, unlike the other parts, which are added as
        // non-selectable.
        _commentsView.addHeaderView(_inflater.inflate(R.layout.action_button, _commentsView, false));
    }

    /**
     * The comments list is what the RemoteContent base treats as content when it shows or hides
     * the loaded view.
     */
    protected View getContentView() {
        return _commentsView;
    }

    public ValueObject<Scrollable> getScrollable() {
        return _scrollable;
    }
}
