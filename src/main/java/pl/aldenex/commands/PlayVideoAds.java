/*
 * Sends the user to the video ads screen of the radio player for a radio station, optionally
 * carrying a screen type and extra arguments for that screen. run packs these into a Bundle,
 * navigates through NavigateTo and completes straight away, without waiting for the ads.
 */
package pl.aldenex.commands;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.RadioStation;
import pl.aldenex.views.ScreenType;

public class PlayVideoAds extends Command<Void, Void> {

    @Inject
    Provider<PlayVideoAds> cloneProvider;

    @Inject
    Provider<NavigateTo> navigateToProvider;

    private RadioStation radioStation;
    private ScreenType screenType;
    private Bundle screenArguments;

    /**
     * The init overloads chain downward, each setting one more field; a shorter overload leaves
     * any fields set by earlier calls unchanged.
     */
    public PlayVideoAds init(@NonNull RadioStation radioStation, @Nullable ScreenType screenType, @Nullable Bundle screenArguments) {
        this.screenArguments = screenArguments;
        return init(radioStation, screenType);
    }

    public PlayVideoAds init(@NonNull RadioStation radioStation, @Nullable ScreenType screenType) {
        this.screenType = screenType;
        return init(radioStation);
    }

    public PlayVideoAds init(@NonNull RadioStation radioStation) {
        this.radioStation = radioStation;
        return this;
    }

    @Override
    public void run() {
        super.run();

        final Bundle data = new Bundle();
        data.putSerializable("radioStation", radioStation);

        if (screenType != null) {
            // The screen type is stored by its enum name; when this key or "arguments" is absent,
            // no screen type or arguments were given.
            data.putString("screenType", screenType.name());
        }

        if (screenArguments != null) {
            data.putBundle("arguments", screenArguments);
        }

        // go to ads screen
        final NavigateTo navigateTo = navigateToProvider.get()
                .init(ScreenType.RADIO_PLAYER_VIDEO_ADS, data);

        navigateTo.run();

        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        // All three fields are copied, nulls included.
        return cloneProvider.get().init(radioStation, screenType, screenArguments);
    }
}
