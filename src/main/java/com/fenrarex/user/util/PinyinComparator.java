/*
 * Orders NationalityBean entries by comparing their sort letters with compareTo, so a sorted list
 * falls in sort-letter order.
 */
package com.fenrarex.user.util;

import com.fenrarex.user.pool.bean.pool.NationalityBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<NationalityBean> {

	@Override
	public int compare(NationalityBean lhs, NationalityBean rhs) {
		return lhs.getSortLetter().compareTo(rhs.getSortLetter());

	}

}
