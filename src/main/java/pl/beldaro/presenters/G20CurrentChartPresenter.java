/*
 * The chart is looked up in the model's chart map under the name of the G20_CURRENT_CHART screen
 * type.
 */
package pl.beldaro.presenters;

import gartevo.data.ValueObject;

import pl.beldaro.model.Chart;
import pl.beldaro.views.G20CurrentChart;
import pl.beldaro.views.ScreenType;

/**
 * Presents the current G20 chart.
 */
public class G20CurrentChartPresenter extends ChartPresenter<G20CurrentChart>
{
    @Override
    protected Chart getChart()
    {
        ValueObject<Chart> chart = model.charts.get(ScreenType.G20_CURRENT_CHART.name());
        // This is null when the map has no entry for that key.
        return chart != null ? chart.getValue() : null;
    }
}
