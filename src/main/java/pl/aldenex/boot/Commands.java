/*
 * Dagger module that declares which command classes the graph can member-inject and starts
 * CommandScheduler with the injected Handler. It also supplies NavigateTo, NavigateBack and
 * NavigateUp, choosing a phone or tablet implementation from Layout.getLayout(). Both fields must
 * be injected before use: init needs handler, and each provide method resolves the chosen class
 * through the injected root ObjectGraph. That graph builds and injects the chosen class.
 */
package pl.aldenex.boot;

import android.os.Handler;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.CancelAlarm;
import pl.aldenex.commands.ChooseSubstation;
import pl.aldenex.commands.CloseSideMenu;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.commands.DownloadData;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GetTVStationsSchedule;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.commands.HideKeyboard;
import pl.aldenex.commands.IsAlarmPlayerPlaying;
import pl.aldenex.commands.Logout;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateBackPhone;
import pl.aldenex.commands.NavigateBackTablet;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToDefault;
import pl.aldenex.commands.NavigateToPhone;
import pl.aldenex.commands.NavigateToTablet;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.NavigateUp;
import pl.aldenex.commands.NavigateUpPhone;
import pl.aldenex.commands.NavigateUpTablet;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.commands.OpenSideMenu;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.commands.RateApp;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.commands.ResolvePlayerPlaylistItem;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.commands.SendEmailMessage;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.commands.SetAlarmVolume;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.commands.SetDefaultSubstation;
import pl.aldenex.commands.ShowAlarmSetToast;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowGoToGooglePlayDialog;
import pl.aldenex.commands.ShowKeyboard;
import pl.aldenex.commands.ShowSendSuggestionDialog;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.commands.StartAlarmInAlarmActivity;
import pl.aldenex.commands.StartAlarmInRadioPlayer;
import pl.aldenex.commands.Startup;
import pl.aldenex.commands.StopAlarmSound;
import pl.aldenex.commands.ToggleSideMenu;
import pl.aldenex.commands.UpdateStationPlaylist;
import pl.aldenex.commands.UpdateStationPlaylistCurrentItems;
import pl.aldenex.commands.UpdateStationsList;
import pl.aldenex.commands.UpdateTVStationSchedule;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.commands.WarmupChrome;
import pl.aldenex.presenters.HideNavigationBar;
import pl.aldenex.utils.Layout;

/**
 * complete = false lets dependencies such as Handler and the root ObjectGraph be bound by other
 * modules. library = true matches the setLibrary(true) calls on this module's provider bindings.
 */
@Module(
	complete = false,
	library = true,
	injects = {
		Commands.class,
		pl.aldenex.commands.OpenSideMenu.class,
		pl.aldenex.commands.CloseSideMenu.class,
		pl.aldenex.commands.ToggleSideMenu.class,
		ResolvePlayerPlaylistItem.class,
		GoToGooglePlay.class,
		DownloadData.class,
		Exit.class,
		Startup.class,
		OmitWelcomeScreen.class,
		NavigateBackPhone.class,
		NavigateBackTablet.class,
		NavigateToPhone.class,
		NavigateToTablet.class,
		NavigateUpPhone.class,
		NavigateUpTablet.class,
		NavigateToDefault.class,
		OpenSideMenu.class,
		RadioPlayerStart.class,
		RadioPlayerStop.class,
		PlayTVStation.class,
		PlayVideo.class,
		UpdateStationPlaylist.class,
		UpdateStationPlaylistCurrentItems.class,
		UpdateStationsList.class,
		SetCurrentStation.class,
		ShowArtistInfo.class,
		ChooseSubstation.class,
		SetDefaultSubstation.class,
		Logout.class,
		AddItemToUserFavourites.class,
		RemoveItemFromUserFavourites.class,
		ShowSongInfo.class,
		UpdateUserInfo.class,
		UpdateUserFavourites.class,
		NavigateToURL.class,
		GetTVStationsSchedule.class,
		UpdateTVStationSchedule.class,
		RequestWakelock.class,

		ShowAlarmSetToast.class,
		IsAlarmPlayerPlaying.class,
		PlayAlarmSound.class,
		StopAlarmSound.class,
		SetAlarmEnabled.class,
		SetAlarmRepeating.class,
		SetAlarmTime.class,
		SetAlarmVolume.class,
		ShowAlarmSetToast.class,
		IsAlarmPlayerPlaying.class,
		PlayAlarmSound.class,
		RateApp.class,
		ShowSendSuggestionDialog.class,
		ShowGoToGooglePlayDialog.class,
		SendEmailMessage.class,
		ScheduleNextAlarm.class,

		CancelAlarm.class,

		StartAlarmInAlarmActivity.class,
		StartAlarmInRadioPlayer.class,
		ShowKeyboard.class,
		HideKeyboard.class,
		HideNavigationBar.class,
		WarmupChrome.class
	}
)
public class Commands implements Extension
{
	// Passed to CommandScheduler.init, so it must be injected before init() runs.
	@Inject
	Handler handler;

	// The graph qualified as "root". The provide methods fetch concrete command classes from it,
	// so those instances arrive fully injected instead of being constructed here.
	@Inject
	@Named("root")
	ObjectGraph injector;


	// Extension hook. Call it only after member injection, because it reads handler.
	@Override
	public void init()
	{
		CommandScheduler.init(handler);
	}

	@Provides
	NavigateTo provideNavigateTo()
	{
		// The choice is made on each call. When Layout.getLayout() equals Layout.SMARTPHONE the
		// graph returns NavigateToPhone; for any other layout it returns NavigateToTablet. Both
		// classes are in the injects list, so the root graph can build them. If getLayout() later
		// returns a different value, the next request follows it, since the binding is not a
		// singleton.
		return Layout.getLayout() == Layout.SMARTPHONE ? injector.get(NavigateToPhone.class) : injector.get(NavigateToTablet.class);
	}
	
	@Provides
	NavigateBack provideNavigateBack()
	{
		// Same test as provideNavigateTo: SMARTPHONE gives NavigateBackPhone, and every other
		// layout gives NavigateBackTablet, both fetched from the root graph.
		return Layout.getLayout() == Layout.SMARTPHONE ? injector.get(NavigateBackPhone.class) : injector.get(NavigateBackTablet.class);
	}
	
	@Provides
	NavigateUp provideNavigateUp()
	{
		// Same rule again: NavigateUpPhone for SMARTPHONE and NavigateUpTablet otherwise. Either
		// one is returned typed as NavigateUp.
		return Layout.getLayout() == Layout.SMARTPHONE ? injector.get(NavigateUpPhone.class) : injector.get(NavigateUpTablet.class);
	}
}
