/*
 * List view of comments that puts pending comments ahead of loaded ones and adds extra rows around
 * them: an add-comment form, a loading preloader and a show-more button. On smartphones the form
 * sits at the top with the preloader and button at the bottom; on other layouts the positions
 * swap, and on tablets item order is reversed. init must run after inflation and before any
 * setter, because it creates the adapter the setters notify. User actions leave through signals,
 * and saved state carries the form's input alongside the list's own state.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Comment;
import pl.beldaro.model.CommentVote;
import pl.beldaro.views.itemRenderers.CommentView;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.widget.ListView;

public class Comments extends ListView {

    //----------------------------------------------------------------
    //
    //  STATIC METHODS AND VARIABLES
    //
    //----------------------------------------------------------------

    protected static String BUNDLE_SUPER_STATE = "bundleSuperState";
    /**
     * Bundle keys for the list's own state and for the add-comment form's hierarchy state, both
     * read back in onRestoreInstanceState.
     */
    protected static String BUNDLE_ADD_COMMENT_STATE = "bundleAddCommentState";

    //----------------------------------------------------------------
    //
    //  VARIABLES
    //
    //----------------------------------------------------------------

    protected AddComment _addCommentView;
    /**
     * Preloader and show-more rows are hidden by setting GONE and changing the height in their
     * layout params, and shown by reversing both.
     */
    private ViewGroup _showMoreButton;
    private View _preloader;

    /**
     * Loaded comments; a null list counts as empty everywhere in the adapter.
     */
    protected List<Comment>     _comments;
    protected List<CommentVote> _votes;
    /**
     * Comments not yet confirmed, placed before loaded ones in adapter order.
     */
    protected List<Comment>     _pendingComments;

    // Utils
    protected LayoutInflater    _inflater;

    // List adapter
    protected ListViewAdapter _listViewAdapter;

    // Signals
    protected Signal<Comment> _onCommentVoteUpClicked = new Signal<Comment>();
    protected Signal<Comment> _onCommentVoteDownClicked = new Signal<Comment>();
    protected Signal<String>  _onAddCommentClicked = new Signal<String>();
    protected Signal<Void>    _onShowMoreCommentsClicked = new Signal<Void>();

    //----------------------------------------------------------------
    //
    //  CONSTRUCTOR
    //
    //----------------------------------------------------------------
    public Comments(Context context) {
        super(context);
    }

    public Comments(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Comments(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //----------------------------------------------------------------
    //
    //  PROTECTED METHODS
    //
    //----------------------------------------------------------------
    @SuppressLint("InflateParams")
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Nothing below runs in edit mode, so the inflater and all extra rows stay null there.
        if (isInEditMode() == false)
        {
            _inflater = LayoutInflater.from(getContext());

            // Add comment list item
            _addCommentView = (AddComment)_inflater.inflate(R.layout.comments_add_comment, this, false);

            // Sending dispatches the current input text; the field is cleared only when the caller
            // calls clearInputText.
            _addCommentView.getOnSendButtonClicked().add(new SignalListener<Void>() {
                @Override
                public void onSignal(Void value) {
                    _onAddCommentClicked.dispatch(_addCommentView.getInputText());
                }
            });
            // Show more comments preloader
            _preloader = _inflater.inflate(R.layout.comments_preloader, this, false);

            // The preloader is inflated with this list as the parent for layout params but is not
            // attached, then added as a non-selectable footer on smartphones and a header
            // elsewhere.
            if (Layout.getLayout() == Layout.SMARTPHONE)
                addFooterView(_preloader, null, false);
            else
                addHeaderView(_preloader, null, false);

            // Show more comments button
            _showMoreButton = (ViewGroup)_inflater.inflate(R.layout.comments_show_more_button, this, false);
            if (Layout.getLayout() == Layout.SMARTPHONE)
                addFooterView(_showMoreButton, null, false);
            else
                addHeaderView(_showMoreButton, null, false);
            // Only the inner showMore view takes clicks, because the row itself was added as not
            // selectable.
            View showMoreButton = _showMoreButton.findViewById(R.id.showMore);
            showMoreButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    _onShowMoreCommentsClicked.dispatch();
                }

            });
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Accepts both the Bundle written by onSaveInstanceState and a plain parent state from
        // elsewhere.
        if (state instanceof Bundle)
        {
            Parcelable superState = ((Bundle)state).getParcelable(BUNDLE_SUPER_STATE);
            if (superState != null)
                super.onRestoreInstanceState(superState);

            SparseArray<Parcelable> addCommentState =
                    ((Bundle)state).getSparseParcelableArray(BUNDLE_ADD_COMMENT_STATE);
            // The form's state is restored only if the form exists and the bundle holds its state.
            if (_addCommentView != null && addCommentState != null)
                _addCommentView.restoreHierarchyState(addCommentState);
        }
        else
            super.onRestoreInstanceState(state);

        // Runs on every restore, whichever branch was taken.
        setSelectionFromStart(0, 0);
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        // The parent state is wrapped in a Bundle so the form's SparseArray state can be stored
        // next to it under its own key.
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState());

        if (_addCommentView != null)
        {
            SparseArray<Parcelable> addCommentState = new SparseArray<Parcelable>();
            _addCommentView.saveHierarchyState(addCommentState);
            bundle.putSparseParcelableArray(BUNDLE_ADD_COMMENT_STATE, addCommentState);
        }
        return bundle;
    }

    //----------------------------------------------------------------
    //
    //  PUBLIC METHODS
    //
    //----------------------------------------------------------------

    public void init()
    {
        // The null check makes repeat calls harmless: the form row is added once, at the top on
        // smartphones and at the bottom elsewhere, and unlike the other extra rows it is
        // selectable.
        if (_listViewAdapter == null)
        {
            if (Layout.getLayout() == Layout.SMARTPHONE)
                addHeaderView(_addCommentView, null, true);
            else
                addFooterView(_addCommentView, null, true);
            _listViewAdapter = new ListViewAdapter();
            setAdapter(_listViewAdapter);
        }
    }

    public void showSendingPreloader()
    {
        _addCommentView.showSendingPreloader();
    }

    public void showSendButton()
    {
        _addCommentView.showSendButton();
    }

    public void clearInputText()
    {
        _addCommentView.clearInputText();
    }

    public void showPreloader()
    {
        _preloader.setVisibility(VISIBLE);
        // The height comes from a dimension resource, undoing the zero height that hidePreloader
        // sets.
        _preloader.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.Comments_preloader_height);
    }

    public void hidePreloader(boolean animate)
    {
        // GONE plus a zero height removes the row's space from the list.
        _preloader.setVisibility(GONE);
        _preloader.getLayoutParams().height = 0;
    }

    public void showShowMoreButton()
    {
        _showMoreButton.setVisibility(VISIBLE);
        _showMoreButton.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.Comments_showMoreButton_height);
    }

    public void hideShowMoreButton()
    {
        _showMoreButton.setVisibility(GONE);
        // The hidden height comes from its own dimension resource rather than zero.
        _showMoreButton.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.Comments_showMoreButton_goneHeight);
    }

    /**
     * Each setter stores the list by reference and refreshes the adapter, so init must have run
     * first.
     */
    public void setComments(List<Comment> list)
    {
        _comments = list;
        _listViewAdapter.notifyDataSetChanged();
    }

    public void setPendingComments(List<Comment> list)
    {
        _pendingComments = list;
        _listViewAdapter.notifyDataSetChanged();
    }

    public void setVotes(List<CommentVote> votes)
    {
        _votes = votes;
        _listViewAdapter.notifyDataSetChanged();
    }

    //----------------------------------------------------------------
    //
    //  GETTERS
    //
    //----------------------------------------------------------------

    public Signal<Comment> getOnCommentVoteUpClicked()
    {
        return _onCommentVoteUpClicked;
    }

    public Signal<Comment> getOnCommentVoteDownClicked()
    {
        return _onCommentVoteDownClicked;
    }

    public Signal<Void> getOnShowMoreCommentsClicked()
    {
        return _onShowMoreCommentsClicked;
    }

    public Signal<String> getOnAddCommentClicked()
    {
        return _onAddCommentClicked;
    }
    //----------------------------------------------------------------
    //
    //  CLASSES
    //
    //----------------------------------------------------------------

    private class ListViewAdapter extends BaseAdapter {
        //----------------------------------------------------------------
        //
        //  EVENT LISTENERS
        //
        //----------------------------------------------------------------
        protected SignalListener<Comment> onVoteUpClicked = new SignalListener<Comment>() {
            @Override
            public void onSignal(Comment value) {
                _onCommentVoteUpClicked.dispatch(value);
            }
        };

        protected SignalListener<Comment> onVoteDownClicked = new SignalListener<Comment>() {
            @Override
            public void onSignal(Comment value) {
                _onCommentVoteDownClicked.dispatch(value);
            }
        };

        //----------------------------------------------------------------
        //
        //  METHODS OVERRIDEN FROM BASEADAPTER
        //
        //----------------------------------------------------------------
        @Override
        public int getCount() {
            // Pending and loaded comments are counted together, with a null list counted as zero;
            // for example, 2 pending and 5 loaded gives 7.
            int size = 0;
            size += _comments != null ? _comments.size() : 0;
            size += _pendingComments != null ? _pendingComments.size() : 0;
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Tablets show the items in reverse order
            if (Layout.getLayout() == Layout.TABLET)
                position = getCount() - position - 1;

            int pendingCommentsSize = 0;
            if (_pendingComments != null)
                pendingCommentsSize = _pendingComments.size();

            // After the optional tablet reversal, positions below the pending count index pending
            // comments, and the rest index loaded comments shifted down by that count. For
            // example, with 2 pending and 5 loaded, position 0 on a tablet becomes 6 and returns
            // loaded comment 4, while position 0 on a smartphone returns pending comment 0.
            if (pendingCommentsSize > position)
                return _pendingComments == null ? null : _pendingComments.get(position);
            else
                return _comments == null || _comments.size() <= position - pendingCommentsSize? null :
                    _comments.get(position - pendingCommentsSize);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentView view;
            // Vote listeners are added only when a row is inflated, so recycled rows keep their
            // single set.
            if (convertView == null) {
                convertView = _inflater.inflate(R.layout.comments_item_renderer,
                        Comments.this, false);
                view = (CommentView) convertView;

                view.getOnVoteUpClicked().add(onVoteUpClicked);
                view.getOnVoteDownClicked().add(onVoteDownClicked);
            } else {
                view = (CommentView) convertView;
            }

            Comment comment = (Comment) getItem(position);
            view.setComment(comment);
            CommentVote vote = getVote(comment);
            // Voting stays enabled only while _votes holds no vote for this comment.
            view.setVotingEnabled(vote == null ? true : false);
            return convertView;
        }

        //----------------------------------------------------------------
        //
        //  PUBLIC METHODS
        //
        //----------------------------------------------------------------
        public CommentVote getVote(Comment comment) {
            // Linear search by comment id with equals, returning the first matching vote; a null
            // comment or a null or empty vote list gives null.
            if (comment == null || _votes == null || _votes.size() == 0)
                return null;
            for (CommentVote vote : _votes)
                if (vote.commentId.equals(comment.id))
                    return vote;
            return null;
        }
    }
}
