/*
 * Nested holder types for a startup configuration. common groups a drifting flag, a bulletin and a
 * user protocol (each with a title and content), an auth flag and collect settings.
 */
package com.privovo.sdkcore.model;

public class CqsdkStartUp {
    public Common common;
    public static class Common {
        /**
         * Primitive booleans such as this one default to false when never assigned.
         */
        public boolean drifting;
        public BulletinInit bulletinInit ;
        public UserProtocol userProtocol;
        public AuthConf authConf;
        public Collect collect;
        public static class  BulletinInit {
            public String post_title;
            public String post_content;
        }
        public static class  UserProtocol {
            public String post_title;
            public String post_content;
        }
        public static class  AuthConf {
            public boolean isLoginAuth;
        }
        public static class  Collect {
            public String device;
            public String sdkRun;
            public String sdkEx;
            public String role;

        }

    }
}
