/*
 * A serializable holder that pairs one module record with a list of device records. Plain setters
 * and getters store and return the references they are given.
 */
package com.norvidor.lite.magichome.data;

import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.io.Serializable;
import java.util.List;

public class BLsubdevmodule  implements Serializable{

	/**
	 * Null until setDevInfos runs.
	 */
	private List<BLModuleDevInfo> devInfos;
	private BLModuleInfo moduleInfo;

	public void setDevInfos(List<BLModuleDevInfo> devInfos) {
		this.devInfos = devInfos;
	}

	public void setModuleInfo(BLModuleInfo moduleInfo) {
		this.moduleInfo = moduleInfo;
	}

	public List<BLModuleDevInfo> getDevInfos() {
		return devInfos;
	}

	public BLModuleInfo getModuleInfo() {
		return moduleInfo;
	}
}
