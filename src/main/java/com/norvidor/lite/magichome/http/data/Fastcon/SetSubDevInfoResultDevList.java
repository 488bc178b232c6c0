package com.norvidor.lite.magichome.http.data.Fastcon;

/**
 * Outcome for one sub-device, keyed by its did, with its own status.
 */
public class SetSubDevInfoResultDevList {

	/** 设备did */
	private String did;

	/** 状态 */
	private int status;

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
	 * 定义方法 设置设备did 的值
	 * 
	 * @param did
	 *            设备的did的值
	 */
	public void setDid(String did) {
		this.did = did;
	}

	/**
	 * 定义方法 返回Status的值
	 * 
	 * @return status的值
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 定义方法 返回Did的值
	 * 
	 * @return did的值
	 */
	public String getDid() {
		return did;
	}

}
