/*
 * Builds the two G20 chart descriptions once and shares them both through the graph and through
 * ChartDescription's static registry. init builds the list at startup, so the registry is filled
 * even if nothing injects the list. Later calls, including the @Singleton provider, return the
 * same cached _descriptions.
 */
package pl.beldaro.boot;

import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.lib.R;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.views.ScreenType;

/**
 * Describes the charts of this app: the current G20 chart and its candidates. Each chart id is the
 * name of the screen that shows it, and each description is also registered in
 * ChartDescription's registry, which the chart views read.
 */
@Module(injects = ChartDescriptions.class, library = true, complete = false)
public class ChartDescriptions implements Extension {
  @Inject Resources resources;
  private List<ChartDescription> _descriptions;

  @Override
  public void init() {
    provideChartDescriptions(resources);
  }

  @Provides
  @Singleton
  List<ChartDescription> provideChartDescriptions(Resources resources) {
    // On this module instance the null check lets init and the provider both call here while each
    // description is built, and added to the registry, only once.
    if (_descriptions == null) {
      _descriptions = new ArrayList<ChartDescription>();
      _descriptions.add(describe(resources, ScreenType.G20_CURRENT_CHART, R.layout.g20_current_chart_item_renderer,
          R.layout.g20_current_chart_footer, R.string.Charts_G20_currentChart_url));
      _descriptions.add(describe(resources, ScreenType.G20_CANDIDATES, R.layout.g20_candidates_chart_item_renderer,
          R.layout.g20_candidates_chart_footer, R.string.Charts_G20_candidates_url));
    }
    return _descriptions;
  }

  private ChartDescription describe(Resources resources, ScreenType screenType, int itemRenderer, int footer, int url) {
    ChartDescription description = new ChartDescription();
    // ScreenType.name(), e.g. "G20_CURRENT_CHART", becomes the chart id, which ties each
    // description to the screen that shows it.
    description.chartId = screenType.name();
    description.itemRenderer = itemRenderer;
    description.footer = footer;
    description.url = resources.getString(url);
    description.radioPlayerVoteLabel = resources.getString(R.string.Charts_G20_radioPlayerVoteLabel);
    description.radioPlaylistVoteLabel = resources.getString(R.string.Charts_G20_radioPlaylistVoteLabel);
    ChartDescription.addDescription(description);
    return description;
  }
}
