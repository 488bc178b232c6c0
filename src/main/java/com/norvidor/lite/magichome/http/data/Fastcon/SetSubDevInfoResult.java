/*
 * Result wrapper extending BLBaseResult whose data field holds a SetSubDevInfoResultData with the
 * gateway did, a status and per-device outcomes.
 */
package com.norvidor.lite.magichome.http.data.Fastcon;

import cn.com.broadlink.base.BLBaseResult;

public class SetSubDevInfoResult extends BLBaseResult {

	private SetSubDevInfoResultData data;

	/**
	 * @return data
	 */
	public SetSubDevInfoResultData getData() {

		return data;
	}

	/**
	 * @param data 要设置的 data
	 */
	public void setData(SetSubDevInfoResultData data) {

		this.data = data;
	}
}
