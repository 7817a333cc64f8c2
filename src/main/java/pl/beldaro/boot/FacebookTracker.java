/*
 * Shares listening and vote actions to Facebook for a logged-in user and retries requests that
 * fail in certain ways. init subscribes to station changes and to completed chart votes. For each
 * event it takes a new command from its provider, initialises it with the station or song,
 * attaches onRequestFailed once and runs it. onRequestFailed maps the failure reason to a tactic,
 * and for permission or re-login tactics it runs a login and then reruns a clone of the failed
 * command. The fields must be injected before init, and model.user must hold a User.
 */
package pl.beldaro.boot;

import com.facebook.FacebookRequestError;

import dagger.Module;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.commands.FacebookLogin;
import pl.beldaro.commands.FacebookShareListeningAction;
import pl.beldaro.commands.FacebookShareVote;
import pl.beldaro.model.User;
import pl.beldaro.utils.FacebookErrorSolutionProvider;
import pl.aldenex.commands.Command;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;

@Module(injects = FacebookTracker.class, library = true, complete = false)
public class FacebookTracker implements Extension {
  @Inject pl.beldaro.model.Model model;
  @Inject Provider<FacebookShareListeningAction> listeningAction;
  @Inject Provider<FacebookShareVote> voteAction;
  @Inject Provider<FacebookLogin> loginProvider;
  @Inject @Named("onChartVoteCompleted") Signal<Song> onChartVoteCompleted;

  @Override
  public void init() {
    model.currentStation.addListener(new IValueChangeListener<Station<?>>() {
      @Override
      public void onChange(Station<?> value) {
        // When the user is not logged in, the change is dropped and nothing is queued to share
        // later.
        if (isUserLoggedIn()) {
          FacebookShareListeningAction action = listeningAction.get();
          action.init(value);
          // addOnce attaches the shared failure handler for this one action only.
          action.getOnFailed().addOnce(onRequestFailed);
          action.run();
        }
      }
    });

    onChartVoteCompleted.add(new SignalListener<Song>(this) {
      @Override
      public void onSignal(Song song) {
        if (isUserLoggedIn()) {
          FacebookShareVote action = voteAction.get();
          action.init(song);
          action.getOnFailed().addOnce(onRequestFailed);
          action.run();
        }
      }
    });
  }

  /**
   * Any status other than LOGGED_IN, including null, yields false.
   */
  private boolean isUserLoggedIn() {
    // Throws ClassCastException if model.user holds anything other than pl.beldaro.model.User.
    return ((User) model.user).facebookLoginStatus.getValue() == LoginStatus.LOGGED_IN;
  }

  /**
   * Created with the tracker and shared by every share action it runs.
   */
  SignalListener<Command<Void, FacebookRequestError>> onRequestFailed = new SignalListener<Command<Void, FacebookRequestError>>(this) {
    @Override
    public void onSignal(final Command<Void, FacebookRequestError> source) {
      FacebookErrorSolutionProvider.ErrorSoulution tactic = FacebookErrorSolutionProvider.getTactic(source.getFailReason());
      switch (tactic) {
        case ASK_FOR_PERMISSIONS:
        case RELOGIN_AND_REPEAT:
          // The clone is what runs again after login. This code adds no failure listener to it, so
          // a second failure starts no further login from here.
          final Command<Void, FacebookRequestError> clone = (Command<Void, FacebookRequestError>) source.clone();
          FacebookLogin login = loginProvider.get();
          // The listener is attached before login.run, so a login that completes during run still
          // triggers the retry.
          login.getOnComplete().add(new SignalListener<Command<Void, Void>>(this) {
            @Override
            public void onSignal(Command<Void, Void> signal) {
              clone.run();
            }
          });
          login.run();
          break;
        // Other tactics leave the failure unhandled, and nothing is retried.
        default:
          break;
      }
    }
  };
}
