/*
 * Dagger binding that creates VotePoll instances and fills their injected fields. attach resolves
 * the DataService binding and the members binding of PollCommand. get builds a VotePoll with its
 * no-argument constructor and hands it to injectMembers, which sets dataService and then lets the
 * PollCommand binding inject the inherited fields. attach must run before get or injectMembers,
 * since both bindings stay null until then.
 */
package pl.beldaro.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.beldaro.service.DataService;

public final class VotePoll$$InjectAdapter extends Binding<VotePoll>implements Provider<VotePoll>, MembersInjector<VotePoll> {

	private Binding<DataService> dataService;
	private Binding<PollCommand> pollCommand;

	public VotePoll$$InjectAdapter() {
		// Registers both a provide key and a members key for VotePoll; false means it is not a
		// singleton, so each get call builds a new instance.
		super("pl.beldaro.commands.VotePoll", "members/pl.beldaro.commands.VotePoll",
				false, VotePoll.class);
	}

	@Override
	public void attach(Linker linker) {
		dataService = (Binding<DataService>) linker.requestBinding(
				"pl.beldaro.service.DataService", VotePoll.class, getClass()
						.getClassLoader());
		pollCommand = (Binding<PollCommand>) linker.requestBinding(
				"members/pl.beldaro.commands.PollCommand", VotePoll.class,
				getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Both dependencies go in the members set because they reach VotePoll through field
		// injection, not constructor arguments, which leaves getBindings empty.
		injectMembersBindings.add(dataService);
		injectMembersBindings.add(pollCommand);
	}

	@Override
	public VotePoll get() {
		VotePoll result = new VotePoll();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(VotePoll object) {
		object.dataService = dataService.get();
		pollCommand.injectMembers(object);
	}

}
