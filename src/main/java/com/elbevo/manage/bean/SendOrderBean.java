/*
 * Static nested classes mirror each level of the push payload, and their getters return the public
 * fields as they are.
 */
package com.elbevo.manage.bean;

/**
 * A push payload: {"text":{"type":..,"notification":{"title":..,"text":{"data":..}}}}.
 */
public class SendOrderBean {
    public TextBean text;

    public TextBean getText() {
        return text;
    }

    public static class TextBean {
        public String type;
        public NotificationBean notification;

        public String getType() {
            return type;
        }

        public NotificationBean getNotification() {
            return notification;
        }
    }

    public static class NotificationBean {
        public String title;
        /**
         * This text is not a string but a DataBean, so the message body sits one level deeper, in
         * its data field.
         */
        public DataBean text;

        public String getTitle() {
            return title;
        }

        public DataBean getText() {
            return text;
        }
    }

    public static class DataBean {
        public String data;

        public String getData() {
            return data;
        }
    }
}
