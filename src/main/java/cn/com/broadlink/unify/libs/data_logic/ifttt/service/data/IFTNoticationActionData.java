/*
 * Holds a notification action: title, content and the recipient role in a nested ToUser object.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Notification action: a push with title and content to the family members of touser's role.
 */
public class IFTNoticationActionData {

    public String title;
    public String content;
    /**
     * Starts as an empty ToUser, so a new instance has a non-null touser whose role is still null.
     */
    public ToUser touser = new ToUser();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the same field as getContent.
     */
    public String content() {
        return content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ToUser getTouser() {
        return touser;
    }

    public void setTouser(ToUser touser) {
        this.touser = touser;
    }

    public static class ToUser {

        /**
         * Null until set; no role value is checked here.
         */
        public String touserrole;

        public String getTouserrole() {
            return touserrole;
        }

        public void setTouserrole(String touserrole) {
            this.touserrole = touserrole;
        }
    }
}
