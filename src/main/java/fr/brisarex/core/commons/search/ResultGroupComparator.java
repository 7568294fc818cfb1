/*
 * Sorts ResultGroup objects in ascending order of the lowest rank among their SingleResult
 * entries. Ties are broken by a case-insensitive comparison of each group's first URL.
 */
package fr.brisarex.core.commons.search;

import fr.brisarex.core.commons.search.jaxb.ResultGroup;
import fr.brisarex.core.commons.search.jaxb.SingleResult;

import java.util.Comparator;

/**
 * This Comparator allows the Collections to sort 
 * ResultGroup objects by their minimum rank.
 * 
 * 
 *
 */
public class ResultGroupComparator implements Comparator<ResultGroup>
{

	public int compare(final ResultGroup resultGroup, final ResultGroup resultGroup1)
	{
		return compareStatic(resultGroup, resultGroup1);
	}

	static public int compareStatic(final ResultGroup resultGroup, final ResultGroup resultGroup1)
	{
		int min = getMinRank(resultGroup);
		int min1 = getMinRank(resultGroup1);
		
		if (min == min1)
		{
			// Ties read get(0), so each group needs at least one result. For example, first URLs
			// "A.com" and "a.com" compare equal.
			if (resultGroup.getSingleResult().get(0).getUrl().equalsIgnoreCase(resultGroup1.getSingleResult().get(0).getUrl()))
					return 0;

			return resultGroup.getSingleResult().get(0).getUrl().compareToIgnoreCase(resultGroup1.getSingleResult().get(0).getUrl());
		}
		
		// Minimum ranks 2 and 5 give -3, so the first group sorts earlier.
		return min - min1;
	}

	
	// Return the minimum rank value of all the grouped SingleResult
	private static int getMinRank(final ResultGroup rg)
	{
		// An empty group keeps Integer.MAX_VALUE as its minimum.
		int min = Integer.MAX_VALUE;
		
		for (final SingleResult res : rg.getSingleResult())
		{
			if (res.getRank() < min)
				min = res.getRank();
		}
		
		return min;
	}
	
}
