package pl.beldaro.boot;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

/**
 * Provides the preferences file where the comment votes are kept. The type is written fully
 * qualified because its simple name is this class's.
 */
@Module(complete = false, library = true)
public class SharedPreferences implements Extension {

    @Override
    public void init() {}

    @Provides
    @Singleton
    @Named("comments")
    android.content.SharedPreferences provideCommentsSharedPreferences(Context context) {
        return context.getSharedPreferences("comments", Context.MODE_PRIVATE);
    }
}
