package com.norvidor.lite.magichome.http.data.Fastcon;

import java.util.List;

/**
 * Result of a sub-device command. The gateway-level status and each device's own status in devlist
 * are kept as separate fields.
 */
public class SetSubDevInfoResultData {

	/** 网关did */
	private String did;

	/** 状态 */
	private int status;

	/** 子设备操作结果列表 */
	private List<SetSubDevInfoResultDevList> devlist;

	/**
	 * 定义方法 返回网关did的值
	 * 
	 * @return 网关did的值
	 */
	public String getDid() {
		return did;
	}

	/**
	 * 定义方法 获取状态
	 * 
	 * @return 状态的值
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 定义方法 设置网关did 的值
	 * 
	 * @param did
	 *            网关did的值
	 */
	public void setDid(String did) {
		this.did = did;
	}

	/**
	 * 定义方法 设置状态 的值
	 * 
	 * @param status
	 *            状态的值
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return devlist
	 */
	public List<SetSubDevInfoResultDevList> getDevlist() {

		// No default list, so this returns null until setDevlist is called.
		return devlist;
	}

	/**
	 * @param devlist
	 *            要设置的 devlist
	 */
	public void setDevlist(List<SetSubDevInfoResultDevList> devlist) {

		this.devlist = devlist;
	}

}
