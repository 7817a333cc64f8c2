package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.service.DataService;

/**
 * A {@code Binding<DownloadData>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * Injecting the constructor {code @Inject()}.
 * <ul>
 * Injecting its supertypes' injectable members:
 *     <li>members/pl.aldenex.commands.Command</li>
 * </ul>
 */
public final class DownloadData$$InjectAdapter extends Binding<DownloadData>
      implements Provider<DownloadData>, MembersInjector<DownloadData> {
  private Binding<DataService> dataService;
  private Binding<Command> supertype;

  public DownloadData$$InjectAdapter() {
    // The false marks the binding as not a singleton, so every get() builds a new command.
    super("pl.aldenex.commands.DownloadData", "members/pl.aldenex.commands.DownloadData", false, DownloadData.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // An unqualified key, so it matches only a DataService bound without a name.
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", DownloadData.class, getClass().getClassLoader());
    // The members binding of Command is requested so the base class's injectable members are
    // filled in too.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", DownloadData.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @SuppressWarnings("unchecked")
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // DataService is a constructor argument and goes into getBindings; only Command's members are
    // injected separately.
    getBindings.add(dataService);
    injectMembersBindings.add(supertype);
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public DownloadData get() {
    // The constructor runs first, then member injection fills in the base class fields.
    DownloadData result = new DownloadData(dataService.get());
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This method is invoked by the Dagger framework. No need to invoke this directly.</p>
   */
  @Override
  public void injectMembers(DownloadData object) {
    // DownloadData has no injected fields of its own, so only the base class members are set.
    supertype.injectMembers(object);
  }

}
