/*
 * Extends the shared toolbar presenter with app-specific menu navigation and a playback indicator.
 * When a view attaches, a menu-click listener maps item ids to screens through navigateTo. Between
 * onResume and onPause, a listener on the player state keeps the player menu item's animated
 * drawables running only while playback is PLAYING. Listeners are registered with this presenter
 * as owner, so removeAll(this) and removeAllListeners(this) can drop them as a group. The four
 * injected fields must be set before the view attaches or the presenter resumes.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.TextView;

import javax.inject.Inject;

import gartevo.data.IValueChangeListener;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.Model;
import pl.beldaro.views.ScreenType;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.views.widget.Toolbar;

public class ToolbarPresenter extends pl.aldenex.presenters.ToolbarPresenter {
    @Inject
    Resources resources;
    @Inject
    Player player;
    @Inject
    Model model;
    @Inject
    Handler handler;

    @Override
    protected void onAttachView(Toolbar view) {
        super.onAttachView(view);

        // Removes any listener this presenter added earlier to the same toolbar, so attaching
        // again does not fire navigation twice per click.
        view.getOnMenuItemClicked().removeAll(this);
        view.getOnMenuItemClicked().add(new SignalListener<Integer>(this) {
            @Override
            public void onSignal(Integer value) {
                // The Integer value is unboxed when compared with each int id; an id that matches
                // no branch does nothing.
                if (value == R.id.radio) {
                    Bundle args = new Bundle();
                    // The station list screen receives the group id from a string resource under
                    // the key "stationsGroupId".
                    args.putString("stationsGroupId", resources.getString(R.string.RadioEska_groupId));
                    navigateTo.get().init(ScreenType.RADIO_STATIONS_LIST, args).run();
                } else if (value == R.id.g20) {
                    navigateTo.get().init(ScreenType.G20).run();
                } else if (value == R.id.latestBlogEntry) {
                    navigateTo.get().init(ScreenType.CURRENT_BLOG_ENTRY).run();
                } else if (value == R.id.blogEntries) {
                    navigateTo.get().init(ScreenType.BLOG_ENTRIES_LIST).run();
                } else if (value == R.id.player) {
                    navigateTo.get().init(ScreenType.RADIO_PLAYER).run();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.state.addListener(new IValueChangeListener<PlayerState>() {
            @Override
            public void onChange(PlayerState value) {
                updateEqualizer();
            }
        }, this);

        // Syncs the indicator right away rather than waiting for the next state change.
        updateEqualizer();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the state listener added in onResume, found by its owner this.
        player.state.removeAllListeners(this);
    }

    protected void updateEqualizer() {
        // Returns silently when no view is attached, for example if a state change arrives after
        // detach.
        if (getView() != null) {
            for (int i = 0; i < getView().getMenu().size(); ++i) {
                MenuItem item = getView().getMenu().getItem(i);
                if (item.getItemId() == R.id.player) {
                    if (item.getActionView() instanceof TextView) {
                        TextView view = (TextView) item.getActionView();
                        // The item is shown once a current station is set; this method never hides
                        // it again.
                        if (model.currentStation.getValue() != null) {
                            item.setVisible(true);
                        }
                        for (Drawable drawable : view.getCompoundDrawables()) {
                            if (drawable instanceof Animatable) {
                                // Each Animatable compound drawable is started on PLAYING and
                                // stopped for any other state, such as paused.
                                if (player.state.getValue() == PlayerState.PLAYING) {
                                    ((Animatable) drawable).start();
                                } else {
                                    ((Animatable) drawable).stop();
                                }
                            }
                        }
                    }
                    // Scanning stops at the first item with the player id, whether or not its
                    // action view was a TextView.
                    break;
                }
            }
        }
    }

}
