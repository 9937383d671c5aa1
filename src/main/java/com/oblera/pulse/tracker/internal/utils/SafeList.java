package com.oblera.pulse.tracker.internal.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list that may be changed while it is iterated, e.g. listeners removing themselves.
 */
public class SafeList<T> extends CopyOnWriteArrayList<T> {
}
