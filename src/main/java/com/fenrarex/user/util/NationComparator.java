/*
 * Orders NationBean entries by comparing their sort letters with compareTo, so sorting a list
 * groups entries by that letter.
 */
package com.fenrarex.user.util;

import com.fenrarex.user.pool.bean.pool.NationBean;

import java.util.Comparator;

public class NationComparator implements Comparator<NationBean> {

	@Override
	public int compare(NationBean lhs, NationBean rhs) {
		return lhs.getSortLetter().compareTo(rhs.getSortLetter());

	}

}
