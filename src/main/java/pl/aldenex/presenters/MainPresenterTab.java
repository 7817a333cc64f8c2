/*
 * Extends MainPresenter to show or hide the promo bar after each path traversal, depending on the
 * screen where the path ends. The listener is registered on the path's traversal executor while
 * the view is attached and removed on detach. It maps the last node's type to a ScreenType, hides
 * the bar for the five listed screens and shows it for all others.
 */
package pl.aldenex.presenters;

import java.util.ArrayList;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

import pl.aldenex.R;
import pl.aldenex.views.Main;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.ScreenType;

public class MainPresenterTab extends MainPresenter
{
    @Inject Path<PathNode> path;

    /**
     * Lists the screens on which the promo bar is hidden; every other screen shows it.
     */
    ArrayList<ScreenType> screenTypes = new ArrayList<ScreenType>()
    {
        { add(ScreenType.ABOUT); add(ScreenType.SETTINGS); add(ScreenType.ALARM_SETTINGS); add(ScreenType.FAVORITES); add(ScreenType.LOGIN); }
    };

    private PromoBar promoBar;

    @Override
    protected void onAttachView(Main view)
    {
        super.onAttachView(view);

        // The bar is looked up again on each attach, so promoBar refers to the current view's bar.
        promoBar = (PromoBar) view.findViewById(R.id.promoBar);

        path.getPathTraversalExecutor().addOnPathTraversalListener(pathTraversalListener);
    }

    @Override
    protected void onDetachView(Main view)
    {
        super.onDetachView(view);
        path.getPathTraversalExecutor().removeOnPathTraversalListener(pathTraversalListener);
    }

    private PathTraversalExecutor.OnPathTraversalListener pathTraversalListener = new PathTraversalExecutor.OnPathTraversalListener<PathNode>()
    {
        @Override public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal) { }
        @Override public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal)
        {
            // valueOf needs the node type to match a ScreenType constant name exactly, and an
            // unknown name throws IllegalArgumentException.
            ScreenType screenType = ScreenType.valueOf(pathTraversal.getPath().getLastNode().getType());

            // promoBar is null when the attached view has no child with that id, and then the
            // traversal leaves the bar untouched.
            if (promoBar != null)
            {
                if (screenTypes.contains(screenType))
                    promoBar.hide(PromoBar.AnimationDirection.BTT);
                else
                    promoBar.show(PromoBar.AnimationDirection.TTB);
            }
        }
    };
}
