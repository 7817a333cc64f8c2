package pl.beldaro.views;

import gartevo.signals.Signal;

import pl.aldenex.model.Item;

/**
 * The content of a blog entry (an image, a song or a video) as the entry view shows it.
 */
public interface BlogEntryContent {

    void setContent(Item content);

    Signal<Item> getOnContentClicked();
}
