/*
 * Holds a single list of SubdevInfo entries; the field stays null until setSubdevInfos is called,
 * and the getter hands back that same list reference.
 */
package com.norvidor.lite.magichome.http.data.Fastcon;

import java.util.List;

public class SubDevInfoList {
	private List<SubdevInfo> subdevInfos;

	/**
	 * @return subdevInfos
	 */
	public List<SubdevInfo> getSubdevInfos() {

		return subdevInfos;
	}

	/**
	 * @param subdevInfos
	 *            要设置的 subdevInfos
	 */
	public void setSubdevInfos(List<SubdevInfo> subdevInfos) {

		this.subdevInfos = subdevInfos;
	}
}
