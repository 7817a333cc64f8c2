/*
 * Lets Dagger build a FacebookSharePage and fill its fields. attach looks up one binding per
 * injected field by key and adds a members-only binding for the Command superclass.
 * getDependencies reports those bindings to the linker. get and injectMembers then copy each
 * binding's current value into the matching field before handing the object on. attach must run
 * before get or injectMembers, because every binding field is null until then.
 */
package pl.beldaro.commands;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.facebook.CallbackManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.beldaro.model.Model;
import pl.aldenex.commands.Command;

/**
 * Serves both as the provider that hands out new commands and as the injector for commands that
 * already exist.
 */
public final class FacebookSharePage$$InjectAdapter
        extends Binding<FacebookSharePage>
        implements Provider<FacebookSharePage>,
                   MembersInjector<FacebookSharePage>
{
    private Binding<Context>         context;
    private Binding<Provider<Activity>> activity;
    private Binding<CallbackManager> callbackManager;
    private Binding<Resources>   resources;
    private Binding<ApplicationLifecycle> applicationLifecycle;
    private Binding<Model>               model;
    private Binding<Provider<FacebookLogin>>   facebookLogin;
    private Binding<Command>        supertype;

    @SuppressWarnings("unchecked")
    public FacebookSharePage$$InjectAdapter()
    {
        // The first key is used to provide the type and the second to inject members only; false
        // marks the binding as not a singleton, so each get builds a new command.
        super( "pl.beldaro.commands.FacebookSharePage", "members/pl.beldaro.commands.FacebookSharePage", false,
                FacebookSharePage.class );
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public void attach( Linker linker )
    {
        context   = (Binding<Context>)linker.requestBinding( "android.content.Context", FacebookSharePage.class,
                getClass().getClassLoader());
        // The key spells out the @Named("current") qualifier as text, so it must match the
        // module's key exactly to resolve to the intended provider.
        activity  = ( Binding<Provider<Activity>>)linker.requestBinding( "@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>",
                FacebookSharePage.class, getClass().getClassLoader() );
        callbackManager  = (Binding<CallbackManager>)linker.requestBinding( "com.facebook.CallbackManager", FacebookSharePage.class,
                getClass().getClassLoader() );
        resources  = (Binding<Resources>)linker.requestBinding( "android.content.res.Resources", FacebookSharePage.class,
                getClass().getClassLoader() );
        applicationLifecycle  = (Binding<ApplicationLifecycle>)linker.requestBinding(
                "gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", FacebookSharePage.class,
                getClass().getClassLoader() );
        model = (Binding<Model>)linker.requestBinding(
                "pl.beldaro.model.Model", FacebookSharePage.class,
                getClass().getClassLoader() );
        facebookLogin = (Binding<Provider<FacebookLogin>>)linker.requestBinding(
                "javax.inject.Provider<pl.beldaro.commands.FacebookLogin>", FacebookSharePage.class,
                getClass().getClassLoader() );
        // The members/ key asks only for Command's field injection into this same object; no
        // Command instance is constructed through it.
        supertype = (Binding<Command>)linker.requestBinding(
                "members/pl.aldenex.commands.Command", FacebookSharePage.class,
                getClass().getClassLoader(), false, true );
    }

    @Override
    public void getDependencies( Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings )
    {
        // Every binding goes into the members set and none into the get set, since the constructor
        // takes no arguments and each dependency is a field.
        injectMembersBindings.add( context );
        injectMembersBindings.add( activity );
        injectMembersBindings.add( callbackManager );
        injectMembersBindings.add( resources );
        injectMembersBindings.add( applicationLifecycle );
        injectMembersBindings.add( model );
        injectMembersBindings.add( facebookLogin );
        injectMembersBindings.add( supertype );
    }

    @Override
    public FacebookSharePage get()
    {
        // Construction is always followed by injection, so get never returns a command with unset
        // fields.
        FacebookSharePage result = new FacebookSharePage();
        injectMembers( result );
        return result;
    }

    @Override
    public void injectMembers( FacebookSharePage object )
    {
        object.context   = context.get();
        // The provider itself is stored, not an activity, so the command can ask for the current
        // activity at the moment it shares.
        object.activity  = activity.get();
        object.callbackManager  = callbackManager.get();
        object.resources  = resources.get();
        object.applicationLifecycle  = applicationLifecycle.get();
        object.model = model.get();
        // Also stored as a provider, so a login command is asked for only when the user accepts
        // the login alert.
        object.facebookLogin = facebookLogin.get();
        // Runs after this class's own fields are set, filling whatever fields Command declares.
        supertype.injectMembers( object );
    }
}
