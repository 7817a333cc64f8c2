/*
 * Holds one catch-up search parameter with its list of options and a default, and finds the first
 * option whose value equals a given string, or null.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

public class CatchupSearchParam
{
	public String id;
	public String label;
	public List<CatchupSearchParamOption> items;
	public CatchupSearchParamOption defaultOption;

	public CatchupSearchParam()
	{
		items = new ArrayList<CatchupSearchParamOption>();
	}
	
	public CatchupSearchParamOption getOptionByValue(String value)
	{
		if (items == null || value == null) return null;
		for (CatchupSearchParamOption opc : items)
		{
			// Calling equals on the argument means an option with a null value never matches.
			if (value.equals(opc.value))
				return opc;
		}
		return null;
	}	
}
