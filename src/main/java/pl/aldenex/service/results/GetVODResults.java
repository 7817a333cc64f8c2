package pl.aldenex.service.results;

import java.util.List;

import pl.aldenex.model.Group;

/**
 * Groups of a VOD category: the promoted ones and all the available ones.
 */
public class GetVODResults {

	public List<Group<?>> promotedGroups;

	public List<Group<?>> groups;

}
