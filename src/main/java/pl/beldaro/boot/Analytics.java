package pl.beldaro.boot;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.utils.uiTracker.AddCommentTracker;
import pl.beldaro.utils.uiTracker.ChartTracker;
import pl.beldaro.utils.uiTracker.DownloadAldeNexTracker;
import pl.beldaro.utils.uiTracker.RadioStationsGroupTracker;
import pl.beldaro.utils.uiTracker.ToolbarTracker;
import pl.beldaro.views.AddComment;
import pl.beldaro.views.Chart;
import pl.beldaro.views.DownloadAldeNex;
import pl.aldenex.utils.uiTracker.UITracker;
import pl.aldenex.views.RadioStationsGroup;
import pl.aldenex.views.widget.Toolbar;

/**
 * Gives the views of this app their UI trackers. Registered after pl.aldenex's Analytics, so the
 * Toolbar tracker here is the one found first. Chart and RadioStationsGroup match their subclasses
 * and implementations too.
 */
@Module(injects = Analytics.class, complete = false, library = true)
public class Analytics implements Extension {
    @Inject
    UITracker uiTracker;

    @Override
    public void init() {
        uiTracker.addViewTracker(Chart.class, ChartTracker.class, true);
        uiTracker.addViewTracker(AddComment.class, AddCommentTracker.class);
        uiTracker.addViewTracker(DownloadAldeNex.class, DownloadAldeNexTracker.class);
        uiTracker.addViewTracker(RadioStationsGroup.class, RadioStationsGroupTracker.class, true);
        uiTracker.addViewTracker(Toolbar.class, ToolbarTracker.class);
    }
}
