/*
 * Creates and fills OmitWelcomeMessage for the object graph. attach looks up the Context binding,
 * and getDependencies reports it as a field dependency. get builds the instance with its
 * no-argument constructor, then injectMembers copies the Context into the field. attach must run
 * before get or injectMembers, since the context binding stays null until then.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OmitWelcomeMessage$$InjectAdapter extends Binding<OmitWelcomeMessage> implements Provider<OmitWelcomeMessage>, MembersInjector<OmitWelcomeMessage> {
  private Binding<Context> context;

  public OmitWelcomeMessage$$InjectAdapter() {
    // false means not a singleton, so each get() returns a new instance.
    super("pl.aldenex.boot.OmitWelcomeMessage", "members/pl.aldenex.boot.OmitWelcomeMessage", false, OmitWelcomeMessage.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", OmitWelcomeMessage.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override
  public OmitWelcomeMessage get() {
    OmitWelcomeMessage result = new OmitWelcomeMessage();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OmitWelcomeMessage object) {
    object.context = context.get();
  }
}
