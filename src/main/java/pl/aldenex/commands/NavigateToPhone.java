/*
 * A phone-layout navigation command that turns the screenType and arguments it inherits from
 * NavigateTo into path changes or side commands. run refuses to act while a path traversal is in
 * progress. Otherwise it routes substation lists to ChooseSubstation, ABOUT to a dialog, and HOME
 * subscreens into the HOME node or a goToSubscreen signal. Any other screen becomes a new path
 * node, unless it is a single-instance screen already on top. Every branch ends with exactly one
 * of dispatchOnFailed or dispatchOnComplete.
 */
package pl.aldenex.commands;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class NavigateToPhone extends NavigateTo {
    @Inject	Path<PathNode> _path;
    @Inject   Provider<ChooseSubstation> _chooseSubstation;
    @Inject   Model _model;
    @Inject   @Named("goToSubscreen")			Signal<ScreenType> goToSubscreen;
    @Inject   Provider<ShowAboutDialog>  showAboutDialog;
    @Inject   @Named("singleInstanceScreens")	List<ScreenDescription> singleInstanceScreens;

    @Inject
    public NavigateToPhone(	Path<PathNode> path,
                               Provider<ChooseSubstation> chooseSubstation,
                               Model model
    )
    {
        _path = path;
        _chooseSubstation = chooseSubstation;
        _model = model;
    }

    @Override public void run()
    {
        super.run();

        // Navigating while a traversal is running is refused and reported as a failure.
        if (_path.getPathTraversalExecutor().getCurrentTraversal() != null)
        {
            dispatchOnFailed();
        }
        else
        {
            PathNode node = null;
            ScreenDescription screenDescription = ScreenDescription.valueOf(screenType);

            if (screenType == ScreenType.RADIO_STATION_SUBSTATIONS_LIST)
            {
                // Without a stationId argument nothing runs, but the command still completes; the
                // station is looked up by id in the model's station list.
                if (arguments != null && arguments.getString("stationId") != null){
                    _chooseSubstation.get().init(_model.stationsList.getStationById(arguments.getString("stationId"))).run();
                }
            }else if (screenType == ScreenType.ABOUT)
            {
                showAboutDialog.get().run();
            }else if (screenDescription.isSubscreenOf(ScreenType.HOME))
            {
                // HOME shows its subscreens itself. When HOME is not on top, the first path node
                // is replaced by a HOME node, or an empty path starts with one, and its screenType
                // argument names the subscreen. When HOME is on top, the signal switches the
                // subscreen in place.
                if (getCurrentScreenType() != ScreenType.HOME)
                {
                    Bundle args = new Bundle();
                    args.putString("screenType", screenType.name());

                    if (_path.size() > 0)
                        _path.replaceWith(_path.pathIterator().first(), new PathNode(ScreenType.HOME.name(), args));
                    else
                        _path.goTo(new PathNode(ScreenType.HOME.name(), args));
                }
                else
                {
                    goToSubscreen.dispatch(screenType);
                }

                dispatchOnComplete();

                return;
            }
            else if (singleInstanceScreens.indexOf(screenDescription) == -1 || getCurrentScreenType() != screenType)
            {
                node = new PathNode(screenType.name(), arguments);
                node.setRelationship(true, true);
            }

            if (node != null)
                _path.goTo(node);

            dispatchOnComplete();
        }
    }

    /**
     * Parses the last path node's type as a ScreenType, returning null when the path has no last
     * node or that node has no type.
     */
    private ScreenType getCurrentScreenType()
    {
        return _path.getLastNode() != null && _path.getLastNode().getType() != null
                ? ScreenType.valueOf(_path.getLastNode().getType())
                : null;
    }

}
