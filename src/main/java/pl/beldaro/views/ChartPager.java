/*
 * Chart that picks its item renderer from the chart's ChartDescription, falling back to a fixed
 * layout, before passing the chart to the base class. It also provides the screen type value and
 * the show and hide signals of the ScreenPager contract, and reports no current screen.
 */
package pl.beldaro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.beldaro.lib.R;
import pl.beldaro.model.ChartDescription;
import pl.aldenex.views.ScreenPager;

public class ChartPager extends Chart implements ScreenPager
{

    /**
     * Screen type holder returned by getCurrentScreenType; nothing in this class sets it.
     */
    private ValueObject<pl.aldenex.views.ScreenType> _currentScreenType = new ValueObject<pl.aldenex.views.ScreenType>();

    private Signal<View> _onScreenShow = new Signal<View>();
    private Signal<View> _onScreenHide = new Signal<View>();

    public ChartPager(Context context) {
        super(context);
    }

    public ChartPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("InflateParams")
    @Override
    public void setChart(pl.beldaro.model.Chart chart)
    {
        // Checked before anything changes, so passing the current chart again leaves the renderer
        // and header as they are.
        if (getChart() != chart)
        {
            ChartDescription chartDescription = ChartDescription.valueOf(chart.chartId);
            if (chartDescription.header > 0)
            {
                // super.setChart sets the header again from the same description, because _chart
                // still holds the old chart at that point.
                setHeader(getResources().getDrawable(chartDescription.header));
            }
            else
            {
                setHeader(null);
            }

            // A renderer id of zero or less falls back to the candidates layout; it is set before
            // super.setChart so the refresh there inflates rows with the chosen layout.
            if (chartDescription.itemRenderer > 0)
                setItemRenderer(chartDescription.itemRenderer);
            else
                setItemRenderer(R.layout.g20_candidates_chart_item_renderer);

            super.setChart(chart);
        }
    }

    @Override
    public ValueObject<pl.aldenex.views.ScreenType> getCurrentScreenType()
    {
        return _currentScreenType;
    }

    @Override
    public View getCurrentScreen()
    {
        // Always null.
        return null;
    }

    @Override
    public Signal<View> getOnScreenHide()
    {
        return _onScreenShow;
    }

    @Override
    public Signal<View> getOnScreenShow()
    {
        return _onScreenHide;
    }
}
