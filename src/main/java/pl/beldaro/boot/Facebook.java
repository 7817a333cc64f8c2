/*
 * Connects the Facebook SDK to the app's lifecycle and also serves as a module. Field injection
 * fills its dependencies before init runs. init initialises the SDK if needed, starts the
 * access-token tracker, forwards each activity result to the CallbackManager, and stops or
 * restarts tracking when the application stops or starts. The module also provides a singleton
 * CallbackManager for the graph.
 */
package pl.beldaro.boot;

import android.app.Activity;
import android.content.Context;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.app.ActivityResult;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.utils.FacebookAccessTokenTracker;

@Module(injects = Facebook.class, library = true, complete = false)
public class Facebook implements Extension {
  @Inject Context context;
  @Inject ApplicationLifecycle applicationLifecycle;
  @Inject Signal<ActivityResult> activityResult;
  @Inject Provider<CallbackManager> callbackManager;
  @Inject pl.beldaro.model.Model model;

  @Inject Provider<FacebookAccessTokenTracker> trackerProvider;

  @Override
  public void init() {
    // The guard skips a second SDK initialisation if something has already initialised it.
    if (!FacebookSdk.isInitialized()) {
      FacebookSdk.sdkInitialize(context);
    }
    // Tracking starts here, so a later onStart finds isTracking true and does nothing.
    trackerProvider.get().startTracking();
    activityResult.add(new SignalListener<ActivityResult>() {
      @Override
      public void onSignal(ActivityResult signal) {
        // Passes the request code, result code and data to the CallbackManager, so the Facebook
        // callbacks registered on it receive the outcome.
        callbackManager.get().onActivityResult(signal.requestCode, signal.resultCode, signal.data);
      }
    });

    applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
      @Override
      public void onStop() {
        // The isTracking checks here and in onStart make stop and start safe to repeat when
        // lifecycle events repeat.
        if (trackerProvider.get().isTracking()) {
          trackerProvider.get().stopTracking();
        }
      }

      @Override
      public void onStart() {
        if (!trackerProvider.get().isTracking()) {
          trackerProvider.get().startTracking();
        }
      }

      // Left empty; the listener needs only the start and stop events.
      @Override
      public void onActivityUnregistered(Activity activity) {

      }

      @Override
      public void onActivityRegistered(Activity activity) {

      }
    });
  }

  @Provides
  @Singleton
  public CallbackManager provideCallbackManager() {
    // Creates a new manager on each call; the @Singleton binding means the graph calls this only
    // once.
    return CallbackManager.Factory.create();
  }
}
