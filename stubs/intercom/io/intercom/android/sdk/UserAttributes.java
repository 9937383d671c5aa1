// Stand-in for the Intercom messaging SDK (io.intercom.android:intercom-sdk-base): a user's attributes.
package io.intercom.android.sdk;

public class UserAttributes {
    private final String name;

    private UserAttributes(String name) {
        this.name = name;
    }

    /**
     * Sets only a name, unlike Intercom's builder.
     */
    public static class Builder {
        private String name;

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(name);
        }
    }
}
