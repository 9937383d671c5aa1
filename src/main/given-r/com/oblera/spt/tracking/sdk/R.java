package com.oblera.spt.tracking.sdk;

/**
 * Limited R class, just for the Xml class
 */
public final class R {

    private R() {
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 0x7f160007;
    }
}
