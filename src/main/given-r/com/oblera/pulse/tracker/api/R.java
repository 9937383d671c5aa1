package com.oblera.pulse.tracker.api;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int pulse_is_tablet_environment = 2131034123;

        private bool() {
        }
    }
}
