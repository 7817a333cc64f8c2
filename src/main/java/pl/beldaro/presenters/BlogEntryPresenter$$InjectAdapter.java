/*
 * Lets Dagger build and field-inject a BlogEntryPresenter. attach must run first: it looks up one
 * binding per dependency by key, including the two qualified signals and the superclass members
 * binding. getDependencies reports all of them as members-injection dependencies. get creates a
 * presenter with the no-argument constructor and passes it to injectMembers, which copies each
 * binding's value into the matching field and then lets the superclass binding fill inherited
 * fields.
 */
package pl.beldaro.presenters;

import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.Signal;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Model;
import pl.beldaro.service.DataService;
import pl.beldaro.utils.BlogEntriesUpdater;

/**
 * A {@code Binding<BlogEntryPresenter>} implementation which satisfies
 * Dagger's required API and delegates to field and method injections.
 */
public final class BlogEntryPresenter$$InjectAdapter extends Binding<BlogEntryPresenter>
    implements Provider<BlogEntryPresenter>, MembersInjector<BlogEntryPresenter> {
  /**
   * Each field holds the binding for one dependency; all stay null until attach runs, so calling
   * get or injectMembers earlier throws a NullPointerException.
   */
  private Binding<BlogEntriesUpdater> blogEntriesUpdater;
  private Binding<DataService> dataService;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Signal<BlogEntry>> blogEntryLoaded;
  private Binding<Signal<BlogEntry>> blogEntryDiscarded;
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<PathNodeViewPresenter> supertype;

  public BlogEntryPresenter$$InjectAdapter() {
    // The first key is for providing whole instances, the second for injecting members into an
    // existing one; false marks the binding as not singleton, so each get call builds a new
    // presenter.
    super("pl.beldaro.presenters.BlogEntryPresenter", "members/pl.beldaro.presenters.BlogEntryPresenter", false, BlogEntryPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    blogEntriesUpdater = (Binding<BlogEntriesUpdater>) linker.requestBinding("pl.beldaro.utils.BlogEntriesUpdater", BlogEntryPresenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.beldaro.service.DataService", BlogEntryPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", BlogEntryPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", BlogEntryPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", BlogEntryPresenter.class, getClass().getClassLoader());
    // The Named qualifier in the key makes this binding and the next one resolve separately even
    // though both have the same Signal type.
    blogEntryLoaded = (Binding<Signal<BlogEntry>>) linker.requestBinding("@javax.inject.Named(value=onBlogEntryLoaded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", BlogEntryPresenter.class, getClass().getClassLoader());
    blogEntryDiscarded = (Binding<Signal<BlogEntry>>) linker.requestBinding("@javax.inject.Named(value=onBlogEntryDiscarded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", BlogEntryPresenter.class, getClass().getClassLoader());
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", BlogEntryPresenter.class, getClass().getClassLoader());
    // The members/ key requests only field injection for the PathNodeViewPresenter superclass, not
    // a way to construct it.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", BlogEntryPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes to the members set and none to getBindings, because construction takes no
    // arguments.
    injectMembersBindings.add(blogEntriesUpdater);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(blogEntryLoaded);
    injectMembersBindings.add(blogEntryDiscarded);
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(supertype);
  }

  @Override public BlogEntryPresenter get() {
    BlogEntryPresenter result = new BlogEntryPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BlogEntryPresenter object) {
    object.blogEntriesUpdater = blogEntriesUpdater.get();
    object.dataService = dataService.get();
    object.resources = resources.get();
    object.model = model.get();
    object.handler = handler.get();
    object.blogEntryLoaded = blogEntryLoaded.get();
    object.blogEntryDiscarded = blogEntryDiscarded.get();
    object.lifecycleController = lifecycleController.get();
    // Runs after this class's own fields are set, so inherited fields are filled by the
    // superclass's binding.
    supertype.injectMembers(object);
  }

}
