/*
 * Defines small mutable payload classes that each carry one value from a sender to a receiver: the
 * sender passes the value to the constructor and the receiver reads it back through the getter.
 * EventSetPay and EventUpdateLoginWx carry a String code. The other ten carry only a boolean flag
 * and all have the same shape, so only the class type tells one of these events from another.
 * Setters let any holder change the value after construction, so every reader of an instance sees
 * the latest write.
 */
package com.dalmelor.xysport.config;

/**
 * Serves only as a namespace: it holds no state, and every nested class is static, so each can be
 * created without an outer instance.
 */
public class EventMessageObj {
    /**
     * 支付
     */
    public static class EventSetPay {
        /**
         * Holds the code given at construction; nothing checks it for null or emptiness.
         */
        private String code;

        public EventSetPay(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * 更新微信登录
     */
    public static class EventUpdateLoginWx {
        /**
         * Holds the login code given to the constructor, unchecked for null or emptiness.
         */
        private String code;

        public EventUpdateLoginWx(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * 更新我
     */
    public static class EventUpdateMyAll {
        /**
         * The flag is the whole payload: receivers read it with isUpdate, and setUpdate overwrites
         * it.
         */
        private boolean isUpdate;

        public EventUpdateMyAll(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新信息
     */
    public static class EventUpdateInfo {
        /**
         * There is no no-argument constructor, so the flag always starts with the value the sender
         * passes in.
         */
        private boolean isUpdate;

        public EventUpdateInfo(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新首页
     */
    public static class EventUpdateMain {
        private boolean isUpdate;

        public EventUpdateMain(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新签到
     */
    public static class EventUpdateSign {
        private boolean isUpdate;

        public EventUpdateSign(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新游戏任务
     */
    public static class EventUpdateTaskSignGame {
        /**
         * Carries only a boolean, so any other detail a receiver needs must come from elsewhere.
         */
        private boolean isUpdate;

        public EventUpdateTaskSignGame(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新浏览任务
     */
    public static class EventUpdateTaskSignBrowse {
        private boolean isUpdate;

        public EventUpdateTaskSignBrowse(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新签到任务
     */
    public static class EventUpdateTaskSign {
        /**
         * The type alone separates this from EventUpdateSign, since both hold the same single
         * boolean field.
         */
        private boolean isUpdate;

        public EventUpdateTaskSign(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新返回
     */
    public static class EventUpdateBack {
        private boolean isUpdate;

        public EventUpdateBack(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新退出
     */
    public static class EventUpdateLogout {
        /**
         * The getter is named isUpdate, which follows the JavaBean form for a boolean property
         * called update.
         */
        private boolean isUpdate;

        public EventUpdateLogout(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }

    /**
     * 更新分享
     */
    public static class EventUpdateShare {
        /**
         * Like the other carriers, it holds no reference to either its sender or its receiver.
         */
        private boolean isUpdate;

        public EventUpdateShare(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            this.isUpdate = update;
        }
    }
}
