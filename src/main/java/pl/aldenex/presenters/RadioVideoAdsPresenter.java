/*
 * Shows a video ad before a radio station starts. When the view attaches, it reads the station
 * from the path-node arguments and builds the ad's display and ad configs from resources and the
 * station's ad ids. It then starts a bundled placeholder video with the ad config attached. When
 * playback begins or errors, onPlaybackStarted leaves this screen, makes the station current and
 * navigates to the requested or default screen. Completion of the ad is reported to SmartAdUtils,
 * and detaching releases the video view.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.SASPlayerAdConfig;
import com.smartadserver.android.videolibrary.SASPlayerDisplayConfig;
import com.smartadserver.android.videolibrary.SASVideoView;

import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.model.RadioStation;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.views.RadioVideoAds;
import pl.aldenex.views.ScreenType;

public class RadioVideoAdsPresenter extends PathNodeViewPresenter<RadioVideoAds, PathNode> {
    @Inject Context context;
    @Inject Provider<SetCurrentStation> setCurrentStationProvider;
    @Inject Provider<NavigateTo> navigateToProvider;
    @Inject Provider<NavigateBack> navigateBackProvider;
    @Inject @Named("onVideoAdsAvailable") Signal<Void> onVideoAdsAvailable;
    @Inject Resources resources;
    @Inject SmartAdUtils smartAdUtils;

    @Override
    protected void onPostConstruct() {
        super.onPostConstruct();

        // Fires the named signal with no payload once per presenter, right after its
        // post-construct setup.
        onVideoAdsAvailable.dispatch();
    }

    /**
     * Kept as a field because the listeners and prepareAdConfig read it later; it is only
     * overwritten when arguments exist, so without them it keeps any earlier value.
     */
    private RadioStation _station;

    @Override
    protected void onAttachView(RadioVideoAds view) {
        super.onAttachView(view);

        // Display labels are set before the video URI and start, so the player has them when the
        // ad shows.
        view.getVideoView().setPlayerDisplayConfig(getDisplayConfig());

        final Bundle arguments = getPathNode().getArguments();
        if (arguments != null) {
            _station = (RadioStation)arguments.getSerializable("radioStation");
        }

        // Adjusted before start so the internal WebView uses the modified user agent when the ad
        // loads.
        initVideoViewUA(view.getVideoView());

        // Owned by this presenter so onDetachView can drop it; the placeholder playback is stopped
        // as soon as it begins, and control moves on.
        view.getVideoView().getOnPlaybackBegin().add(new SignalListener<VideoView>(this) {
            @Override
            public void onSignal(VideoView videoView) {
                videoView.stopPlayback();
                onPlaybackStarted(arguments);
            }
        });

        // A playback error takes the same exit path as a normal start, so a failed ad still leads
        // to the station.
        view.getVideoView().setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlaybackStarted(arguments);
                return false;
            }
        });

        // Added through addOnce and without this presenter as owner, unlike the playback-begin
        // listener.
        view.getVideoView().getOnAdPlaybackCompleted().addOnce(new SignalListener<VideoView>() {
            @Override
            public void onSignal(VideoView value) {
                smartAdUtils.confirmAdEmmision();
            }
        });

        String path = "android.resource://" + context.getPackageName() + "/" + R.raw.placeholder;
        view.getVideoView().setVideoURI(
                Uri.parse(path),
                prepareAdConfig());
        view.getVideoView().start();
    }

    private void onPlaybackStarted(Bundle arguments) {
        // The ad screen is left first, then the station is made current, and only then is the next
        // screen opened.
        navigateBackProvider.get().run();
        setCurrentStationProvider.get().init(_station).run();

        if (arguments != null && arguments.containsKey("screenType")) {
            // The stored string must name a ScreenType constant, or valueOf throws; the nested
            // "arguments" bundle is passed to the target screen as is.
            ScreenType screenType = ScreenType.valueOf(arguments.getString("screenType"));
            Bundle screenArguments = arguments.getBundle("arguments");
            navigateToProvider.get().init(screenType, screenArguments).run();
        }
        else {
            // Without a screenType argument, the target comes from the
            // DefaultScreenAfterRadioStarted string resource, which must likewise match a
            // ScreenType constant.
            navigateToProvider.get().init(ScreenType.valueOf(resources.getString(R.string.DefaultScreenAfterRadioStarted))).run();
        }
    }

    public SASPlayerAdConfig prepareAdConfig() {
        // Reads the station's network, site, page and format ids, so _station must be set by
        // onAttachView before this runs.
        SASPlayerAdConfig adConfig = new SASPlayerAdConfig(
                _station.smartVideoAdNetworkId, _station.smartVideoAdSiteId, _station.smartVideoAdPageId, _station.smartVideoAdFormatId, 
                0, new int[]{50},
                0,
                ""
        );

        return adConfig;
    }

    private SASPlayerDisplayConfig getDisplayConfig() {
        SASPlayerDisplayConfig displayConfig = new SASPlayerDisplayConfig();
        displayConfig.infoButtonLabel = resources.getString(R.string.SmartAd_Radio_infoButtonLabel);
        displayConfig.prerollMessageLabel = resources.getString(R.string.SmartAd_Radio_prerollMessageLabel);
        displayConfig.midrollMessageLabel = resources.getString(R.string.SmartAd_Radio_midrollMessageLabel);
        displayConfig.postrollMessageLabel = resources.getString(R.string.SmartAd_Radio_postrollMessageLabel);
        displayConfig.skipButtonLabel = resources.getString(R.string.SmartAd_Radio_skipButtonLabel);
        displayConfig.skipMessageLabel = resources.getString(R.string.SmartAd_Radio_skipMessageLabel);
        return displayConfig;
    }

    private void initVideoViewUA(SASVideoView mVideoView) {
        try {
            // Retrieve internal WebView reference to be able to change the user agent
            Class<?> classVideoView = SASVideoView.class;
            // Reads the private mInternalWebView field of SASVideoView by reflection, because the
            // class exposes no setter for its WebView.
            Field fieldWebView = classVideoView.getDeclaredField("mInternalWebView");
            fieldWebView.setAccessible(true);
            WebView mInternalWebView = (WebView)fieldWebView.get(mVideoView);

            WebSettings wvSettings = mInternalWebView.getSettings();
            String ua = wvSettings.getUserAgentString();

            // The check ignores case: a user agent containing "Mobile Safari" is left unchanged,
            // while one without any "mobile" gets " Mobile" appended.
            if (ua.toLowerCase().indexOf("mobile") < 0) {
                wvSettings.setUserAgentString(ua + " Mobile");
            }

        }
        catch (Exception e) {
            // Any failure, such as a missing field or a null WebView, is only printed, and the
            // user agent stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachView(RadioVideoAds view) {
        super.onDetachView(view);

        // Listener removal comes first so that the pause and destroy calls cannot trigger
        // onPlaybackStarted during teardown.
        view.getVideoView().getOnPlaybackBegin().removeAll(this);
        view.getVideoView().onPause();
        view.getVideoView().onDestroy();
    }
}
