/* Stand-in for the vendor RF switch library's learned code (cn.com.broadlink.broadlinkrfswitch.BLRFCustomSwitchLearningCode): the RF frame to send. */
package cn.com.broadlink.broadlinkrfswitch;

public class BLRFCustomSwitchLearningCode {
    public byte[] RFFrame;
}
