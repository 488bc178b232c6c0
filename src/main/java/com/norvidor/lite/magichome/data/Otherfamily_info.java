/*
 * A fixed record of another family as seen by a user. It holds that family's module and device
 * lists, the family id, the user name and the user id. The constructor sets every field and the
 * class offers getters only. The empty lists from the field initializers are always replaced, so a
 * null list argument leaves that field null.
 */
package com.norvidor.lite.magichome.data;

import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.ArrayList;
import java.util.List;

public class Otherfamily_info {
    
	
 List<BLModuleInfo> mModuleList = new ArrayList<BLModuleInfo>();
 List<BLDeviceInfo> mDeviceList = new ArrayList<BLDeviceInfo>();
 String Familyid;
 String username;
 String Userid;
 /**
  * The three String parameters come in the order Userid, username, Familyid. A swapped argument
  * still compiles, so callers must keep this order.
  */
 public Otherfamily_info(List<BLModuleInfo> mModuleList,
		    List<BLDeviceInfo> mDeviceList, String Userid, String username,String Familyid) {
		 this.mModuleList = mModuleList;
		 this.Userid = Userid;
	     this.username = username;
	     this.mDeviceList = mDeviceList;
	     this.Familyid = Familyid;
		}
public List<BLModuleInfo> getmModuleList()
{
	return mModuleList;
}
public String getFamilyid() {
	return Familyid;
}
public String getUsername() {
	return username;
}

public List<BLDeviceInfo> getmDeviceList()
{
	return mDeviceList;
}
public String getUserid() {
	return Userid;
}

}
