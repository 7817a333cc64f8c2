/*
 * On every resume, the path node's arguments are read for a serializable Item under the "content"
 * key, and the view shows either that item or its content-unavailable state.
 */
package pl.beldaro.presenters;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.beldaro.views.SingleImageGallery;
import pl.aldenex.model.Item;

/**
 * Shows the image passed as the "content" argument.
 */
public class SingleImageGalleryPresenter extends PathNodeViewPresenter<SingleImageGallery, PathNode> {

    @Override
    protected void onResume() {
        super.onResume();

        // Missing arguments, a missing key and an item without a url all lead to
        // showContentUnavailable.
        Item content = getPathNode().getArguments() != null ? (Item) getPathNode().getArguments().getSerializable("content") : null;
        if (content != null && content.url != null)
            getView().setItem(content);
        else
            getView().showContentUnavailable();
    }
}
