/*
 * Supplies Dagger with ShowSongInfo instances and fills their fields. attach resolves providers
 * for NavigateTo and for ShowSongInfo, plus the Command members binding. getDependencies lists
 * these three for members injection. get builds an instance with the no-argument constructor and
 * passes it to injectMembers, which sets both provider fields and then injects the superclass.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from a type to its members.
 *
 */
public final class ShowSongInfo$$InjectAdapter extends Binding<ShowSongInfo>
    implements Provider<ShowSongInfo>, MembersInjector<ShowSongInfo> {

    private Binding<Provider<NavigateTo>> navigateTo;
    private Binding<Provider<ShowSongInfo>> cloneProvider;
    private Binding<Command> supertype;

    public ShowSongInfo$$InjectAdapter() {
        // The false flag means no singleton, so each get call yields a separate command.
        super("pl.aldenex.commands.ShowSongInfo", "members/pl.aldenex.commands.ShowSongInfo", false, ShowSongInfo.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key names Provider of NavigateTo, so the command receives a provider rather than a
        // ready NavigateTo.
        navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", ShowSongInfo.class, getClass().getClassLoader());
        cloneProvider = (Binding<Provider<ShowSongInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSongInfo>", ShowSongInfo.class, getClass().getClassLoader());
        supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowSongInfo.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(navigateTo);
        injectMembersBindings.add(cloneProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ShowSongInfo get() {
        ShowSongInfo result = new ShowSongInfo();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ShowSongInfo object) {
        // Only the provider is stored here; ShowSongInfo asks it for a NavigateTo only when it
        // runs.
        object.navigateTo = navigateTo.get();
        object.cloneProvider = cloneProvider.get();
        // Command's members go in after this class's.
        supertype.injectMembers(object);
    }

}
