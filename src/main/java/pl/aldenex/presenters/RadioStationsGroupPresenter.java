/*
 * Presents one group of radio stations. On attach, it shows the model's current station, listens
 * for station clicks and loads the group named by the path node's stationsGroupId argument. A
 * click on a radio station starts playback through a PlayRadioStation command. The click listener
 * is registered with the presenter as owner, so onDetachView can remove it with removeAll(this).
 */
package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayRadioStation;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.RadioStationsGroup;

public class RadioStationsGroupPresenter extends PathNodeViewPresenter<RadioStationsGroup, PathNode> {
    @Inject
    Model model;
    @Inject
    Handler handler;
    @Inject
    Provider<PlayRadioStation> playRadioStationProvider;
    @Inject
    Provider<NavigateTo> navigateToProvider;

    public RadioStationsGroupPresenter() {setPathNodeClientIdPrefix("radioStationsListPresenter");}

    @Override
    protected void onAttachView(RadioStationsGroup view) {
        super.onAttachView(view);

        // The view is initialised with the current station before any group is set, so it has that
        // station even when no group argument resolves.
        view.init(model.currentStation);

        getView().getOnStationClicked().add(new SignalListener<Station<?>>(this) {
            @Override
            public void onSignal(Station<?> value) {
                onStationClicked(value);
            }
        });
        Bundle arguments = getPathNode().getArguments();
        if (arguments != null) {
            String stationsGroupId = arguments.getString("stationsGroupId");
            // A missing bundle, a null or empty id, or an id that getRadiosGroupById returns null
            // for all leave the view without a group set by this call.
            if (stationsGroupId != null && !stationsGroupId.equals("")) {
                StationsGroup stationsGroup = model.stationsList.getRadiosGroupById(stationsGroupId);
                if (stationsGroup != null) {
                    getView().setStationsGroup(stationsGroup);
                }
            }
        }
    }

    protected void onStationClicked(Station<?> station) {
        // Only RadioStation values start playback, and other Station subtypes are ignored; each
        // click takes a command from the provider, initialises it with the station and runs it.
        if (station instanceof RadioStation) {
            playRadioStationProvider.get().init((RadioStation)station).run();
        }
    }

    @Override
    protected void onDetachView(RadioStationsGroup view) {
        super.onDetachView(view);

        // Clears the group that onAttachView may have set before the click listeners owned by this
        // presenter are removed.
        view.setStationsGroup(null);
        view.getOnStationClicked().removeAll(this);
    }
}
