/*
 * Lets Dagger build a GetChartVotes and fill its fields. attach resolves a provider of the class
 * itself, the Context, the Resources and a members-only binding for Command. getDependencies lists
 * them all as member dependencies. injectMembers copies each current value into its field and then
 * injects Command's fields. Every binding field is null until attach has run.
 */
package pl.beldaro.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Command;

public final class GetChartVotes$$InjectAdapter
        extends Binding<GetChartVotes>
        implements Provider<GetChartVotes>,
        MembersInjector<GetChartVotes>
{
    private Binding<Provider<GetChartVotes>> cloneProvider;
    private Binding<Context>              context;
    private Binding<Resources>            resources;
    private Binding<Command>              supertype;

    @SuppressWarnings("unchecked")
    public GetChartVotes$$InjectAdapter()
    {
        // false marks the binding as not a singleton, so each get returns a new command.
        super( "pl.beldaro.commands.GetChartVotes", "members/pl.beldaro.commands.GetChartVotes", false,
               GetChartVotes.class );
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public void attach( Linker linker )
    {
        // A provider of the same type, which the command's clone uses to get a fresh injected
        // copy.
        cloneProvider = (Binding< Provider< GetChartVotes > >)linker.requestBinding(
                "javax.inject.Provider<pl.beldaro.commands.GetChartVotes>", GetChartVotes.class,
                getClass().getClassLoader() );
        context = (Binding<Context>)linker.requestBinding(
                "android.content.Context", GetChartVotes.class,
                getClass().getClassLoader() );
        resources = (Binding<Resources>)linker.requestBinding(
                "android.content.res.Resources", GetChartVotes.class,
                getClass().getClassLoader() );
        // The members/ key only injects Command's fields into this object; no Command is
        // constructed.
        supertype = (Binding<Command>)linker.requestBinding(
                "members/pl.aldenex.commands.Command", GetChartVotes.class,
                getClass().getClassLoader(), false, true );
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        // The get set stays empty because construction needs no arguments.
        injectMembersBindings.add( cloneProvider );
        injectMembersBindings.add( context );
        injectMembersBindings.add( resources );
        injectMembersBindings.add( supertype );
    }

    @Override
    public GetChartVotes get()
    {
        // get always goes through injectMembers, so the fields are set before the command is used.
        GetChartVotes result = new GetChartVotes();
        injectMembers( result );
        return result;
    }

    @Override
    public void injectMembers( GetChartVotes object )
    {
        object.cloneProvider = cloneProvider.get();
        object.context = context.get();
        object.resources = resources.get();
        // Superclass fields are filled last, after this class's own three.
        supertype.injectMembers( object );
    }
}
