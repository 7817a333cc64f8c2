/*
 * Shares a blog entry's page link through the Facebook share dialog, offering a Facebook login
 * first when the user is not logged in. run checks the entry, then either shares at once or shows
 * an alert whose positive button runs a FacebookLogin. Listeners on that login's complete,
 * cancelled and failed signals retry the share after a completed login and detach themselves in
 * every case. The share outcome comes back through ShareDialogListener, which ends the command
 * with the matching signal. init must be called before run.
 */
package pl.beldaro.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.beldaro.lib.R;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Model;
import pl.beldaro.model.User;
import pl.aldenex.commands.Command;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.ImageURLUtils;

/**
 * Shares a blog entry page on Facebook, asking the user to log in to Facebook first if needed.
 */
public class FacebookSharePage extends Command<Void, Void>
{
    /**
     * Set by init. run fails the command when this field or its page is null.
     */
    private BlogEntry blogEntry;

    @Inject
    Context             context;
    /**
     * A provider, so the dialog is built on whichever activity is current at share time, which may
     * come after a login round trip.
     */
    @Inject
    @Named( "current" )
    Provider< Activity > activity;
    @Inject
    CallbackManager     callbackManager;
    @Inject
    Resources   resources;
    @Inject
    ApplicationLifecycle applicationLifecycle;
    @Inject
    Model                model;
    @Inject
    Provider< FacebookLogin >   facebookLogin;

    /**
     * Returns this so the call can be chained with run.
     */
    public FacebookSharePage init( BlogEntry blogEntry )
    {
        this.blogEntry = blogEntry;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        if ( blogEntry == null || blogEntry.page == null )
        {
            dispatchOnFailed();
            return;
        }

        // Casts model.user to User to read the Facebook status. Only LOGGED_IN shares at once; any
        // other status shows the login alert.
        if ( ( (User) model.user ).facebookLoginStatus.getValue() == LoginStatus.LOGGED_IN )
        {
            shareBlogEntry();
        }
        else
        {
            showLoginNeededAlert();
        }

    }

    private void shareBlogEntry()
    {

        // Null when the entry has no usable first DJ image; the link is then shared without an
        // image.
        String djImage = getDjImage();

        ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();

        linkBuilder.setContentUrl( Uri.parse( blogEntry.page ) );

        linkBuilder.setContentTitle( blogEntry.name );

        if ( djImage != null )
            linkBuilder.setImageUrl( Uri.parse( djImage ) );

        ShareLinkContent link = linkBuilder.build();

        // ShareDialog needs an Activity. The Facebook SDK delivers the result to the registered
        // callback only through callbackManager, which the activity must feed its activity
        // results.
        ShareDialog shareDialog = new ShareDialog( activity.get() );

        // The listener is registered and the dialog shown only when it can show this link;
        // otherwise the command fails.
        if ( shareDialog.canShow( link ) )
        {
            shareDialog.registerCallback( callbackManager, new ShareDialogListener() );

            shareDialog.show( link );
        }
        else
        {
            dispatchOnFailed();
        }
    }

    protected void showLoginNeededAlert()
    {
        // The alert is built on the activity reported by applicationLifecycle, not on the injected
        // activity provider.
        AlertDialog dialog = new AlertDialog.Builder( applicationLifecycle.getCurrentActivity() )
                .setTitle( resources.getString( R.string.Facebook_ConnectionTitle ) )
                .setMessage( resources.getString( R.string.Facebook_ConnectionMessage ) )
                .setPositiveButton( resources.getString( R.string.Facebook_ConnectionPositive ),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick( DialogInterface dialog, int which )
                            {
                                // The listeners are added before run, so a login that finishes at
                                // once still reaches them.
                                FacebookLogin  login    = facebookLogin.get();

                                setCallbacks( login );

                                login.run();
                            }
                        } )
                .setNegativeButton( resources.getString( R.string.Facebook_ConnectionNegative ),
                        new DialogInterface.OnClickListener()
                        {
                            // Declining only closes the alert; this command then dispatches no
                            // complete, cancelled or failed signal.
                            @Override
                            public void onClick( DialogInterface dialog, int which )
                            {}
                        } ).create();

        // Tapping outside closes the alert with the same outcome as declining.
        dialog.setCanceledOnTouchOutside( true );

        dialog.show();

        DialogAutoClose.cancelOnActivityPause( dialog );
        DialogAutoClose.cancelOnPathTraversal( dialog );
    }

    private void setCallbacks( final FacebookLogin login )
    {
        // Each listener is given this command, the same object that removeCallbacks passes to
        // removeAll to drop all three together.
        login.getOnComplete().add(new SignalListener< Command< Void, Void > >( this ){
            @Override
            public void onSignal(Command<Void, Void> value) {
                // A completed login goes straight on to sharing, so the user does not have to
                // start the share again.
                shareBlogEntry();

                // Detaching after the share keeps a later run of the same login object from
                // sharing again.
                removeCallbacks( login );
            }
        });
        login.getOnCancelled().add(new SignalListener< Command< Void, Void > >( this ){
            @Override
            public void onSignal(Command<Void, Void> value) {
                // A cancelled login only detaches; the share command sends no signal of its own.
                removeCallbacks( login );
            }
        });
        login.getOnFailed().add(new SignalListener< Command< Void, Void > >( this ){
            @Override
            public void onSignal(Command<Void, Void> value) {
                removeCallbacks( login );
            }
        });
    }

    private void removeCallbacks( FacebookLogin login )
    {
        // All three signals are cleared, so no listener stays on the login, whichever way it
        // ended.
        login.getOnCancelled().removeAll( this );
        login.getOnComplete().removeAll( this );
        login.getOnFailed().removeAll( this );
    }

    @Override
    public Command< Void, Void > clone()
    {
        return null;
    }

    /**
     * Registered with the share dialog; success, cancel and error map to complete, cancelled and
     * failed.
     */
    private class ShareDialogListener implements FacebookCallback<Sharer.Result> {

        @Override
        public void onSuccess(Sharer.Result result) {
            dispatchOnComplete();
        }

        @Override
        public void onCancel() {
            dispatchOnCancelled();
        }

        @Override
        public void onError(FacebookException e) {
            dispatchOnFailed();
        }
    }

    /**
     * Only the first DJ is considered. It returns null when there is no entry, the DJ list is null
     * or empty, or the first DJ has no image URL.
     */
    private String getDjImage(){
        String imageURL = null;
        if( blogEntry == null || blogEntry.djs == null || blogEntry.djs.size() == 0 || blogEntry.djs.get(0).imageUrl == null){
            return imageURL;
        }

        String imageURLString = blogEntry.djs.get( 0 ).imageUrl;

        // ImageURLUtils is asked for a 200 by 200 version of the first DJ's image.
        imageURL = ImageURLUtils.getImageURL( imageURLString, 200, 200 );

        return imageURL;
    }
}
