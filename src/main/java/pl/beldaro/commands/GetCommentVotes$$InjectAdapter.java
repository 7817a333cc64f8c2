/*
 * Lets Dagger build a GetCommentVotes and fill its fields. attach resolves a provider of the class
 * itself, SharedPreferences qualified as "comments", Resources, a List of CommentVote and a
 * members-only binding for Command. injectMembers copies each value into its field and then
 * injects Command's fields. attach must run before get or injectMembers, because the binding
 * fields are null until then.
 */
package pl.beldaro.commands;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.model.CommentVote;
import pl.aldenex.commands.Command;

public final class GetCommentVotes$$InjectAdapter
        extends Binding<GetCommentVotes>
        implements Provider<GetCommentVotes>,
        MembersInjector<GetCommentVotes>
{
    private Binding<Provider<GetCommentVotes>> cloneProvider;
    private Binding<SharedPreferences> sharedPreferences;
    private Binding<Resources>         resources;
    private Binding< List< CommentVote > > commentVotes;
    private Binding<Command>           supertype;

    @SuppressWarnings("unchecked")
    public GetCommentVotes$$InjectAdapter()
    {
        // false marks the binding as not a singleton, so each get builds a new command.
        super( "pl.beldaro.commands.GetCommentVotes", "members/pl.beldaro.commands.GetCommentVotes", false,
               GetCommentVotes.class );
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public void attach( Linker linker )
    {
        // A provider of the command's own type, used by its clone to get a fresh injected
        // instance.
        cloneProvider = (Binding< Provider< GetCommentVotes > >)linker.requestBinding(
                "javax.inject.Provider<pl.beldaro.commands.GetCommentVotes>", GetCommentVotes.class,
                getClass().getClassLoader() );
        // The key spells out the @Named("comments") qualifier as text, so it must match the
        // module's key exactly.
        sharedPreferences = (Binding<SharedPreferences>)linker.requestBinding(
                "@javax.inject.Named(value=comments)/android.content.SharedPreferences", GetCommentVotes.class,
                getClass().getClassLoader() );
        resources = (Binding<Resources>)linker.requestBinding(
                "android.content.res.Resources", GetCommentVotes.class,
                getClass().getClassLoader() );
        // The command keeps no list of its own. Restoring adds to, and cleaning removes from,
        // whatever list this binding supplies.
        commentVotes = (Binding< List< CommentVote > >)linker.requestBinding(
                "java.util.List<pl.beldaro.model.CommentVote>", GetCommentVotes.class,
                getClass().getClassLoader() );
        // The members/ key only injects Command's fields into this same object.
        supertype = (Binding<Command>)linker.requestBinding(
                "members/pl.aldenex.commands.Command", GetCommentVotes.class,
                getClass().getClassLoader(), false, true );
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        // Every binding is a member dependency; none are needed for construction.
        injectMembersBindings.add( cloneProvider );
        injectMembersBindings.add( sharedPreferences );
        injectMembersBindings.add( resources );
        injectMembersBindings.add( commentVotes );
        injectMembersBindings.add( supertype );
    }

    @Override
    public GetCommentVotes get()
    {
        // The no-argument constructor is followed at once by injection, so the command is never
        // returned with unset fields.
        GetCommentVotes result = new GetCommentVotes();
        injectMembers( result );
        return result;
    }

    @Override
    public void injectMembers( GetCommentVotes object )
    {
        object.cloneProvider = cloneProvider.get();
        object.sharedPreferences = sharedPreferences.get();
        object.resources = resources.get();
        object.commentVotes = commentVotes.get();
        // Runs after this class's four fields are set, filling Command's fields.
        supertype.injectMembers( object );
    }
}
