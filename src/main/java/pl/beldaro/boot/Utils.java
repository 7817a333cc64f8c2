/*
 * At init, registers each screen of this app with ScreenDescription, giving it a layout and a
 * newly generated default view id, and links the G20 screen to its two subscreens. Because the
 * module injects itself, the three injected updater fields make the graph build those updaters.
 * The current blog entry screen gets one of two layouts, chosen by Layout.getLayout() at the
 * moment init runs.
 */
package pl.beldaro.boot;

import dagger.Module;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.utils.ViewIdGenerator;

import pl.beldaro.lib.R;
import pl.beldaro.utils.ActionButtonDescriptionsUpdater;
import pl.beldaro.utils.BlogEntriesUpdater;
import pl.beldaro.utils.ChartsUpdater;
import pl.beldaro.views.ScreenType;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.ScreenDescription;

/**
 * Builds the updaters of this app's data (each waits for the Main activity to start refreshing)
 * and registers the screens of this app's screen types with their layouts. G20 pages the current
 * chart and its candidates.
 */
@Module(injects = {
        ChartsUpdater.class, ActionButtonDescriptionsUpdater.class, BlogEntriesUpdater.class,
        Utils.class}, complete = false, library = true)
public class Utils implements Extension {
    // Held only so that injecting this module creates the updater; the field is not read here.
    @Inject
    ChartsUpdater chartsUpdater;

    @Inject
    ActionButtonDescriptionsUpdater actionButtonDescriptionsUpdater;

    @Inject
    BlogEntriesUpdater blogEntriesUpdater;

    @Override
    public void init() {
        ScreenDescription g20 = describe(ScreenType.G20, R.layout.beldaro_screen_g20);
        ScreenDescription g20CurrentChart = describe(ScreenType.G20_CURRENT_CHART, R.layout.beldaro_screen_g20_current_chart);
        ScreenDescription g20Candidates = describe(ScreenType.G20_CANDIDATES, R.layout.beldaro_screen_g20_candidates);
        // The subscreen order is current chart, then candidates. The links go both ways: the
        // parent lists its children, and each child points back to g20.
        g20.subscreens = new ArrayList<ScreenDescription>(Arrays.asList(g20CurrentChart, g20Candidates));
        g20.defaultSubscreen = g20CurrentChart;
        g20CurrentChart.parentScreen = g20;
        g20Candidates.parentScreen = g20;

        describe(ScreenType.BLOG_ENTRIES_LIST, R.layout.beldaro_screen_blog_entries_list);
        describe(ScreenType.BLOG_ENTRY, R.layout.beldaro_screen_blog_entry);
        // The layout is fixed when init runs; a later change of Layout has no effect on the
        // registered screen.
        describe(ScreenType.CURRENT_BLOG_ENTRY, Layout.getLayout() == Layout.SMARTPHONE ? R.layout.beldaro_screen_current_blog_entry : R.layout.beldaro_screen_current_blog_entry_tab);
        // The flag is set on the description that describe returns, so the registry's entry for
        // this type is the one marked as a popup.
        describe(ScreenType.BLOG_ENTRY_CONTENT_IMAGE, R.layout.beldaro_screen_blog_entry_content_image).showAsPopup = true;
    }

    // Each call draws a new id from ViewIdGenerator, so no two screens share a default view id.
    private ScreenDescription describe(ScreenType type, int layoutResourceId) {
        ScreenDescription description = new ScreenDescription();
        description.type = type;
        description.layoutResourceId = layoutResourceId;
        description.defaultViewId = ViewIdGenerator.getId();
        ScreenDescription.addScreenDescription(description);
        // Returns what the registry holds for this type rather than the local object, so callers
        // adjust the registered entry.
        return ScreenDescription.valueOf(type);
    }
}
