package pl.beldaro.boot;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.CommentVote;
import pl.beldaro.model.User;

/**
 * Lists pl.beldaro.model.Model so its members can also be injected through this graph.
 */
@Module(injects = {Model.class, pl.beldaro.model.Model.class}, library = true, complete = false)
public class Model implements Extension {
  @Inject Provider<List<ChartDescription>> allChartDescriptions;
  private pl.beldaro.model.Model _model;

  @Override
  public void init() {
    pl.beldaro.model.Model model = provideModel();
    List<ChartDescription> chartDescriptions = allChartDescriptions.get();
    for (ChartDescription chartDescription : chartDescriptions) {
      // Each chart id starts with an empty value holder; an empty description list adds none.
      model.charts.put(chartDescription.chartId, new ValueObject<>(null));
    }
  }

  @Provides
  @Singleton
  pl.aldenex.model.Model provideLegacyModel() {
    // Both model types resolve to the same cached instance.
    return provideModel();
  }

  @Provides
  @Singleton
  pl.beldaro.model.Model provideModel() {
    if (_model == null) {
      _model = new pl.beldaro.model.Model();
      // the user is set once, with the model
      _model.user = new User();
    }

    return _model;
  }

  @Provides
  @Singleton
  List<CommentVote> provideCommentVotes() {
    // Singleton, so all injection points share one mutable list.
    return new ArrayList<CommentVote>();
  }
}
