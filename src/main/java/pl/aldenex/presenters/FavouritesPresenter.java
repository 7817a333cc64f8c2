/*
 * Drives the favourites screen: while resumed it follows the user's login status, loads the
 * favourites list through an update command when logged in, and routes the view's song, artist,
 * remove and retry signals to injected commands. onResume registers every listener with this
 * presenter as owner. onPause detaches them by that owner, cancels the pending update and drops
 * its listeners from pending remove commands.
 */
package pl.aldenex.presenters;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.service.DataService;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.ScreenType;

public class FavouritesPresenter extends PathNodeViewPresenter<Favourites, PathNode> {
	@Inject DataService dataService;
	@Inject Model model;
	@Inject Provider<RemoveItemFromUserFavourites> removeItemFromFavourites;
	@Inject Provider<ShowSongInfo> showSongInfo;
	@Inject Provider<ShowArtistInfo> showArtistInfo;
	@Inject Provider<NavigateTo> navigateTo;
	@Inject Provider<UpdateUserFavourites> updateUserFavourites;
	
	/**
	 * Remove commands still running; each leaves the list when it completes or fails, and onPause
	 * detaches from whatever remains.
	 */
	List<RemoveItemFromUserFavourites> _removeCommands = new LinkedList<RemoveItemFromUserFavourites>();
	/**
	 * Latest update command, cancelled and cleared in onPause.
	 */
	UpdateUserFavourites _updateCommand;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Switches the view between the favourites list and the login panel; it is also called
		// directly below so the current status applies without waiting for a change.
		IValueChangeListener<LoginStatus> loginStatusListener = new IValueChangeListener<LoginStatus>() {
			
			@Override
			public void onChange(LoginStatus loginStatus) {
				if (loginStatus == LoginStatus.LOGGED_IN) {
					loadFavouritesList();
				}
				else {
					getView().showLoginPanel();
					// Clearing this presenter's login listeners first stops repeated logged-out
					// changes from stacking several navigation handlers on one button.
					getView().getOnLoginClicked().removeAll(FavouritesPresenter.this);
					getView().getOnLoginClicked().add(new SignalListener<Void>(FavouritesPresenter.this) {
						
						@Override
						public void onSignal(Void signal) {
							navigateTo.get().init(ScreenType.LOGIN).run();
						}
					});
				}
			}
		};
		
		model.user.loginStatus.addListener(loginStatusListener, this);
		loginStatusListener.onChange(model.user.loginStatus.getValue());
		
		getView().getOnShowArtistInfoClicked().add(new SignalListener<Song>(this) {
			
			@Override
			public void onSignal(Song song) {
				showArtistInfo.get().init(song.artists).run();
			}
		});
		
		getView().getOnShowSongInfoClicked().add(new SignalListener<Song>(this) {
			
			@Override
			public void onSignal(Song song) {
				showSongInfo.get().init(song).run();
			}
		});
		
		getView().getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this) {

			@Override
			public void onSignal(Song song) {
				// Each removal takes its own command from the provider, so several can be pending
				// at once; both callbacks capture the final removeCommand to take it out of the
				// list.
				final RemoveItemFromUserFavourites removeCommand = removeItemFromFavourites.get().init (song);
				removeCommand.getOnComplete().add(new SignalListener<Command<Void,Void>>(FavouritesPresenter.this) {
					@Override
					public void onSignal(Command<Void, Void> signal) {
						_removeCommands.remove(removeCommand);
						// On success the list is redrawn from model.user.favourites rather than by
						// dropping the song from the view directly.
						getView().setFavoritesItems(model.user.favourites.getValue());
					}
				});
				removeCommand.getOnFailed().add(new SignalListener<Command<Void,Void>>(FavouritesPresenter.this) {
					@Override
					public void onSignal(Command<Void, Void> signal) {
						_removeCommands.remove(removeCommand);
					}
				});
				_removeCommands.add(removeCommand);
				removeCommand.run();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void signal) {
				loadFavouritesList();
			}
		});
	}

	private void loadFavouritesList() {
		getView().showPreloader();
		// Every load, including each Try again press, takes a new update command and stores it so
		// onPause can cancel it.
		_updateCommand = updateUserFavourites.get();
		_updateCommand.getOnComplete().add(new SignalListener<Command<Void,UpdateUserFavourites.FailReason>>(this) {
			@Override
			public void onSignal(Command<Void,UpdateUserFavourites.FailReason> command) {
				getView().setFavoritesItems(model.user.favourites.getValue());
				getView().showContent();
			}
		});
		_updateCommand.getOnFailed().add(new SignalListener<Command<Void, UpdateUserFavourites.FailReason>>(this) {
			@Override
			public void onSignal(Command<Void, UpdateUserFavourites.FailReason> signal) {
				getView().showError();
			}
		});
		// The preloader stays until one listener switches to the content or the error view.
		_updateCommand.run();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each removeAll(this) drops only listeners registered with this presenter as owner,
		// matching the owner passed in onResume.
		getView().getOnTryAgainClicked().removeAll(this);
		getView().getOnShowArtistInfoClicked().removeAll(this);
		getView().getOnShowSongInfoClicked().removeAll(this);
		getView().getOnRemoveFromFavouritesClicked().removeAll(this);
		getView().getOnLoginClicked().removeAll(this);
		model.user.loginStatus.removeAllListeners(this);

		if( _updateCommand!=null ) {
			_updateCommand.removeAllListeners(this);
			_updateCommand.cancel();
			_updateCommand=null;
		}

		// Pending removals are only detached, not cancelled, so their results no longer touch the
		// view after pause.
		for(RemoveItemFromUserFavourites removeCommand : _removeCommands) {
			removeCommand.removeAllListeners(this);
		}
		_removeCommands.clear();
	}
}
