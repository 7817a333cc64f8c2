/*
 * Module that supplies one shared pl.aldenex.model.Model per graph, built with its no-argument
 * constructor; init() does nothing.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@Module(library = true,
	complete = false,
	injects =
	{
		pl.aldenex.model.Model.class
	})
public class Model implements Extension
{
	public void init() {}

	@Provides
	@Singleton pl.aldenex.model.Model provideModel()
	{
		pl.aldenex.model.Model model = new pl.aldenex.model.Model();
		return model;
	}
}
