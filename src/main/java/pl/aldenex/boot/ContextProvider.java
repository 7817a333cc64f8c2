/*
 * Dagger module that exposes the injected Application as the unqualified Context binding, so
 * Context requests receive that same Application object.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

@Module(
	complete = false,
	library = true,
	injects = { ContextProvider.class }
)
public class ContextProvider implements Extension
{
	@Inject
	Application application;

	@Override
	public void init()
	{
	}

	@Provides
	Context providecContext()
	{
		return application;
	}
}
