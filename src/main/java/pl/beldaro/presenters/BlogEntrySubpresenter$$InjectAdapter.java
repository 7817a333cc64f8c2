/*
 * Lets Dagger build and field-inject a BlogEntrySubpresenter. attach looks up bindings for the two
 * qualified BlogEntry signals, the Model, the BlogEntriesUpdater and the superclass members. get
 * builds an instance with the no-argument constructor and hands it to injectMembers, which fills
 * the four declared fields and then the inherited ones.
 */
package pl.beldaro.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;

import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Model;
import pl.beldaro.utils.BlogEntriesUpdater;

/**
 * A {@code Binding<BlogEntrySubpresenter>} implementation which satisfies
 * Dagger's required API and delegates to field and method injections.
 */
public final class BlogEntrySubpresenter$$InjectAdapter extends Binding<BlogEntrySubpresenter>
    implements Provider<BlogEntrySubpresenter>, MembersInjector<BlogEntrySubpresenter> {
  /**
   * All stay null until attach runs, and get and injectMembers depend on them being set.
   */
  private Binding<Signal<BlogEntry>> blogEntryLoaded;
  private Binding<Signal<BlogEntry>> blogEntryDiscarded;
  private Binding<Model> model;
  private Binding<BlogEntriesUpdater> blogEntriesUpdater;
  private Binding<PathNodeViewPresenter> supertype;

  public BlogEntrySubpresenter$$InjectAdapter() {
    // The provide key keeps the class's type variables; false marks the binding as not singleton,
    // so each get call returns a new instance.
    super("pl.beldaro.presenters.BlogEntrySubpresenter<ViewType, PathNodeType>", "members/pl.beldaro.presenters.BlogEntrySubpresenter", false, BlogEntrySubpresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    blogEntryLoaded = (Binding<Signal<BlogEntry>>) linker.requestBinding("@javax.inject.Named(value=onBlogEntryLoaded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", BlogEntrySubpresenter.class, getClass().getClassLoader());
    blogEntryDiscarded = (Binding<Signal<BlogEntry>>) linker.requestBinding("@javax.inject.Named(value=onBlogEntryDiscarded)/gartevo.signals.Signal<pl.beldaro.model.BlogEntry>", BlogEntrySubpresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.beldaro.model.Model", BlogEntrySubpresenter.class, getClass().getClassLoader());
    blogEntriesUpdater = (Binding<BlogEntriesUpdater>) linker.requestBinding("pl.beldaro.utils.BlogEntriesUpdater", BlogEntrySubpresenter.class, getClass().getClassLoader());
    // Requests only field injection for the PathNodeViewPresenter superclass, not its
    // construction.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", BlogEntrySubpresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes to the members set and nothing to getBindings, because construction takes no
    // arguments.
    injectMembersBindings.add(blogEntryLoaded);
    injectMembersBindings.add(blogEntryDiscarded);
    injectMembersBindings.add(model);
    injectMembersBindings.add(blogEntriesUpdater);
    injectMembersBindings.add(supertype);
  }

  @Override public BlogEntrySubpresenter get() {
    // The instance is created without concrete type arguments for ViewType and PathNodeType.
    BlogEntrySubpresenter result = new BlogEntrySubpresenter<>();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BlogEntrySubpresenter object) {
    object.blogEntryLoaded = blogEntryLoaded.get();
    object.blogEntryDiscarded = blogEntryDiscarded.get();
    object.model = model.get();
    object.blogEntriesUpdater = blogEntriesUpdater.get();
    // Runs last, so superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
