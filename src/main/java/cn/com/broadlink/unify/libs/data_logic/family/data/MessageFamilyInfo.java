package cn.com.broadlink.unify.libs.data_logic.family.data;

/**
 * EventBus message: the family list has changed.
 */
public class MessageFamilyInfo {
}
