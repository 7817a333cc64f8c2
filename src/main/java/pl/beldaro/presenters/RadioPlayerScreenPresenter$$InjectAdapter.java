/*
 * Lets the Dagger object graph create this RadioPlayerScreenPresenter and fill its five injected
 * fields: the charts updater, providers for ChartVote and GetChartVotes, the Model, and the list
 * of chart descriptions. attach resolves each key and must run before get or injectMembers. get
 * builds the presenter with its no-argument constructor and calls injectMembers. That method sets
 * this class's fields first and then lets the binding of the pl.aldenex superclass set the fields
 * that class declares.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.commands.ChartVote;
import pl.beldaro.commands.GetChartVotes;
import pl.beldaro.model.ChartDescription;
import pl.beldaro.model.Model;
import pl.beldaro.utils.ChartsUpdater;

public final class RadioPlayerScreenPresenter$$InjectAdapter extends Binding<RadioPlayerScreenPresenter>
    implements Provider<RadioPlayerScreenPresenter>, MembersInjector<RadioPlayerScreenPresenter> {
  private Binding<ChartsUpdater> chartsUpdater;
  private Binding<Provider<ChartVote>> chartVoteProvider;
  private Binding<Provider<GetChartVotes>> getChartVotesProvider;
  private Binding<Model> model;
  /**
   * The binding is looked up by the full generic type List<ChartDescription>, so a binding for a
   * plain List would not match it.
   */
  private Binding<List<ChartDescription>> allChartDescriptions;
  private Binding<pl.aldenex.presenters.RadioPlayerScreenPresenter> supertype;

  public RadioPlayerScreenPresenter$$InjectAdapter() {
    // The provide key is the class name, and the members key is the same name with members/ in
    // front. The false flag makes each get return a new presenter.
    super("pl.beldaro.presenters.RadioPlayerScreenPresenter", "members/pl.beldaro.presenters.RadioPlayerScreenPresenter", false, RadioPlayerScreenPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    chartsUpdater = (Binding<ChartsUpdater>) linker.requestBinding("pl.beldaro.utils.ChartsUpdater", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    chartVoteProvider = (Binding<Provider<ChartVote>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.ChartVote>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    getChartVotesProvider = (Binding<Provider<GetChartVotes>>) linker.requestBinding("javax.inject.Provider<pl.beldaro.commands.GetChartVotes>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    allChartDescriptions = (Binding<List<ChartDescription>>) linker.requestBinding("java.util.List<pl.beldaro.model.ChartDescription>", RadioPlayerScreenPresenter.class, getClass().getClassLoader());
    // The supertype key names the pl.aldenex presenter, the class this one extends under the same
    // simple name.
    supertype = (Binding<pl.aldenex.presenters.RadioPlayerScreenPresenter>) linker.requestBinding(
        "members/pl.aldenex.presenters.RadioPlayerScreenPresenter",
        RadioPlayerScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into the members-injection set because injectMembers is the only method
    // that uses them. None go into getBindings.
    injectMembersBindings.add(chartsUpdater);
    injectMembersBindings.add(chartVoteProvider);
    injectMembersBindings.add(getChartVotesProvider);
    injectMembersBindings.add(model);
    injectMembersBindings.add(allChartDescriptions);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RadioPlayerScreenPresenter get() {
    RadioPlayerScreenPresenter result = new RadioPlayerScreenPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RadioPlayerScreenPresenter object) {
    object.chartsUpdater = chartsUpdater.get();
    object.chartVoteProvider = chartVoteProvider.get();
    object.getChartVotesProvider = getChartVotesProvider.get();
    object.model = model.get();
    object.allChartDescriptions = allChartDescriptions.get();
    // The superclass fields are set last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
