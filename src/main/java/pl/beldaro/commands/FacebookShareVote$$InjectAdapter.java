/*
 * Lets Dagger build a FacebookShareVote and fill its fields. attach resolves a provider of the
 * class itself and a members-only binding for FacebookActionShare. injectMembers sets
 * cloneProvider and then lets the superclass binding fill the inherited fields. attach must run
 * before get or injectMembers.
 */
package pl.beldaro.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FacebookShareVote$$InjectAdapter
        extends Binding<FacebookShareVote>
        implements Provider<FacebookShareVote>,
        MembersInjector<FacebookShareVote>
{
    private Binding<Provider<FacebookShareVote>> cloneProvider;
    private Binding<FacebookActionShare>         supertype;

    @SuppressWarnings("unchecked")
    public FacebookShareVote$$InjectAdapter()
    {
        // false marks the binding as not a singleton, so each get builds a new command.
        super( "pl.beldaro.commands.FacebookShareVote", "members/pl.beldaro.commands.FacebookShareVote", false,
               FacebookShareVote.class );
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public void attach( Linker linker )
    {
        // The class asks for a provider of its own type. Taking a provider instead of an instance
        // means no second command is built while this one is being injected.
        cloneProvider = (Binding< Provider< FacebookShareVote > >)linker.requestBinding(
                "javax.inject.Provider<pl.beldaro.commands.FacebookShareVote>", FacebookShareVote.class,
                getClass().getClassLoader() );
        // The members/ key only injects FacebookActionShare's fields into this same object; no
        // separate instance is made.
        supertype = (Binding<FacebookActionShare>)linker.requestBinding(
                "members/pl.beldaro.commands.FacebookActionShare", FacebookShareVote.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        // Both are member dependencies; the get set stays empty because the constructor takes no
        // arguments.
        injectMembersBindings.add( cloneProvider );
        injectMembersBindings.add( supertype );
    }

    @Override
    public FacebookShareVote get()
    {
        FacebookShareVote result = new FacebookShareVote();
        injectMembers( result );
        return result;
    }

    @Override
    public void injectMembers( FacebookShareVote object )
    {
        object.cloneProvider = cloneProvider.get();
        // Runs after cloneProvider is set, so every field is filled before get returns.
        supertype.injectMembers( object );
    }
}
