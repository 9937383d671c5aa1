package io.github.ixmerex.security.datastore.preferences;

public final class R {

}
