package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * The module side of {@code VideoAds}, in the form of the generated adapters of the other modules.
 */
public final class VideoAds$$ModuleAdapter extends ModuleAdapter<VideoAds> {
  private static final String[] INJECTS = { "members/pl.aldenex.utils.VideoAds" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public VideoAds$$ModuleAdapter() {
    super(VideoAds.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public VideoAds newModule() {
    return new VideoAds();
  }
}
