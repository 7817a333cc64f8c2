/*
 * The chart is looked up in the model's chart map under the name of the G20_CANDIDATES screen
 * type.
 */
package pl.beldaro.presenters;

import gartevo.data.ValueObject;

import pl.beldaro.model.Chart;
import pl.beldaro.views.G20CandidatesChart;
import pl.beldaro.views.ScreenType;

/**
 * Presents the candidates of the G20 chart.
 */
public class G20CandidatesChartPresenter extends ChartPresenter<G20CandidatesChart>
{
    @Override
    protected Chart getChart()
    {
        ValueObject<Chart> chart = model.charts.get(ScreenType.G20_CANDIDATES.name());
        // This is null when the map has no entry for that key.
        return chart != null ? chart.getValue() : null;
    }
}
