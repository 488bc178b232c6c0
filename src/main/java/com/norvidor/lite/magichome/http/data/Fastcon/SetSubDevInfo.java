package com.norvidor.lite.magichome.http.data.Fastcon;

import java.util.List;

/**
 * Request applying command act to the sub-device dids in devlist on gateway did.
 */
public class SetSubDevInfo {

	/** 网关did */
	private String did;

	/** 网关操作命令 */
	private int act;

	/** 子设备did */
	private List<String> devlist;

	/**
	 * @return the did
	 */
	public String getDid() {
		return did;
	}

	/**
	 * act has no explicit default, so it reads 0 unless set.
	 */
	public int getAct() {
		return act;
	}

	/** 获取子设备的did */
	public List<String> getDevlist() {
		return devlist;
	}

	/** 设置子设备的did */
	public void setDevlist(List<String> devlist) {
		this.devlist = devlist;
	}

	/**
	 * @param did
	 *            the did to set
	 */
	public void setDid(String did) {
		this.did = did;
	}

	/**
	 * @param act
	 *            the act to set
	 */
	public void setAct(int act) {
		this.act = act;
	}

}
