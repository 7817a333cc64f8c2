package pl.beldaro.presenters;

import gartevo.data.ValueObject;

import pl.beldaro.model.Chart;
import pl.beldaro.views.G20;
import pl.beldaro.views.ScreenType;

/**
 * Presents the G20 screen: the chart shown is the one whose id is the name of the current
 * subscreen (the current chart until the candidates are chosen).
 */
public class G20Presenter extends ChartPagerPresenter<G20>
{
    @Override
    protected pl.aldenex.views.ScreenType getScreenType()
    {
        return ScreenType.G20;
    }

    @Override
    protected Chart getChart()
    {
        pl.aldenex.views.ScreenType screenType = getView().getCurrentScreenType().getValue();
        ValueObject<Chart> chart = model.charts.get((screenType != null ? screenType : ScreenType.G20_CURRENT_CHART).name());
        return chart != null ? chart.getValue() : null;
    }
}
