package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * Kinds of pushed message: plain text, a device added by another (Fastcon) device waiting to be
 * set up, or a web page to open.
 */
public enum PushMessageType {
    NOMARL,
    FASTCON_CONFIG,
    WEB_URL
}
