package pl.beldaro.presenters;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.views.BlogEntryDetails;

/**
 * Fills the head of the blog entry view with the entry shown.
 */
public class BlogEntryDetailsPresenter extends BlogEntrySubpresenter<BlogEntryDetails, PathNode> {

    @Override
    protected void setBlogEntry(BlogEntry blogEntry) {
        super.setBlogEntry(blogEntry);

        if (getView() != null)
            getView().setBlogEntry(blogEntry);
    }
}
